package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the Kuaishou SDK's KsAdSDK, whose presence tells the ad SDK that Kuaishou is in the app. */
public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    private static SdkConfig config;

    /** Starts the SDK; true when the config has an app id. */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (sdkConfig == null || sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
