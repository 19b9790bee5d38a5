package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu SDK's AdSettings: the SDK's version. */
public class AdSettings {
    public static String getSDKVersion() {
        return "stub";
    }
}
