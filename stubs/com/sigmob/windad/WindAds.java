package com.sigmob.windad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Sigmob SDK's WindAds: starts the SDK. */
public class WindAds {
    private static final WindAds SHARED = new WindAds();
    private WindAdOptions options;

    public static WindAds sharedAds() {
        return SHARED;
    }

    /** Starts the SDK; true when the options name an app. */
    public boolean startWithOptions(Context context, WindAdOptions options) {
        if (options == null || options.appId == null || options.appId.isEmpty()) {
            return false;
        }
        this.options = options;
        return true;
    }

    /** Part of the stand-in: a slot id that is empty gets "no ad" (600100). */
    public static WindAdError noAd(String placementId) {
        return placementId == null || placementId.isEmpty() ? new WindAdError(600100, "no ad") : null;
    }

    /** Part of the stand-in (not of the SDK): it answers every request on the main thread, as the SDK does. */
    public static void postOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
