package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle SDK's TTAdSdk, whose presence tells the ad SDK that Pangle is in the app. */
public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Starts the SDK: succeeds when the config names an app. */
    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        if (adConfig == null || adConfig.appId == null || adConfig.appId.isEmpty()) {
            if (callback != null) callback.fail(4000, "no app id");
            return;
        }
        config = adConfig;
        if (callback != null) callback.success();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
