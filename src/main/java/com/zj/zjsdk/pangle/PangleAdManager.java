/*
 * Creates the ad SDK's TTAdNative object for an activity, lazily. initSdk returns true once
 * ttAdNative exists and false while PangleSdkInitializer is not yet initialized or creation fails.
 * Callers run it again before each request, so a later call can still succeed.
 */
package com.zj.zjsdk.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class PangleAdManager {
    public TTAdNative ttAdNative;

    public PangleAdManager(Activity activity) {
        initSdk(activity);
    }

    public static PangleAdManager create(Activity activity) {
        return new PangleAdManager(activity);
    }

    public boolean initSdk(Activity activity) {
        // Creation happens at most once per instance; the activity from the first successful call
        // is the one kept.
        if (ttAdNative != null) {
            return true;
        }
        if (!PangleSdkInitializer.initialized) {
            return false;
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (ttAdNative == null) {
            return false;
        }
        return true;
    }
}
