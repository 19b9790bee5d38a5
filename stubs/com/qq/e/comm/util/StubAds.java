package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the GDT SDK (not a class of it): the stand-in answers every request on the main
 * thread, as the SDK does, and fills every slot that has an id; an empty slot id gets "no ad" (5004).
 */
public class StubAds {
    public static final int NO_AD = 5004;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean hasAd(String posId) {
        return posId != null && !posId.isEmpty();
    }

    public static AdError noAd() {
        return new AdError(NO_AD, "no ad for this slot");
    }
}
