package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Baidu SDK's BDAdConfig, whose presence tells the ad SDK that Baidu is in the app. */
public class BDAdConfig {
    private static String appsid;
    private final String id;

    private BDAdConfig(String id) {
        this.id = id;
    }

    /** Starts the SDK with this app id. */
    public void init() {
        appsid = id;
    }

    /** Part of the stand-in (not of the SDK): it answers every request on the main thread, as the SDK does. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Part of the stand-in: an empty ad place id gets no ad. */
    static boolean noAd(String placeId) {
        return placeId == null || placeId.isEmpty();
    }

    public static class Builder {
        private String appsid;
        private BDDialogParams dialogParams;

        public Builder setAppsid(String appsid) { this.appsid = appsid; return this; }
        public Builder setDialogParams(BDDialogParams params) { dialogParams = params; return this; }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(appsid);
        }
    }
}
