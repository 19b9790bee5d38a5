package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Part of the stand-in for the Kuaishou ad SDK (not a class of it): answers every request on the main
 * thread, as the SDK does; a scene whose id is not positive gets "no ad" (40003).
 */
class StubKs {
    static final int NO_AD = 40003;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
