package com.sigmob.windad;

/** Stand-in for the Sigmob SDK's WindAdOptions: the app id and key the SDK starts with. */
public class WindAdOptions {
    final String appId, appKey;
    final boolean usePersonalizedAdvertising;

    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
        this.appId = appId;
        this.appKey = appKey;
        this.usePersonalizedAdvertising = usePersonalizedAdvertising;
    }
}
