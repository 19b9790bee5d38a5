package com.kwad.sdk;

/** Stand-in for the Kuaishou SDK's KsAdSDKImpl: the SDK's version. */
public class KsAdSDKImpl {
    private static final KsAdSDKImpl INSTANCE = new KsAdSDKImpl();

    public static KsAdSDKImpl get() {
        return INSTANCE;
    }

    public String getSDKVersion() {
        return "stub";
    }
}
