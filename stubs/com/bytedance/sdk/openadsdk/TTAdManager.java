package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle SDK's TTAdManager: makes the loader of ads. */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new StubAdNative(context);
    }

    public String getSDKVersion() {
        return "stub";
    }
}
