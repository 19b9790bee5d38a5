package mobi.oneway.export.Ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Oneway SDK's OnewaySdk, whose presence tells the ad SDK that Oneway is in the app. */
public class OnewaySdk {
    private static String publishId;

    public static void configure(Context context, String publishId) {
        OnewaySdk.publishId = publishId;
    }

    public static String getVersion() {
        return "stub";
    }

    /** Part of the stand-in (not of the SDK): it answers every request on the main thread, as the SDK does. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Part of the stand-in: an empty placement id gets no fill. */
    static boolean noAd(String placementId) {
        return placementId == null || placementId.isEmpty();
    }
}
