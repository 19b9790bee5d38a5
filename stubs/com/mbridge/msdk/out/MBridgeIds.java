package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Mintegral SDK's MBridgeIds: the placement and unit an event is about. */
public class MBridgeIds {
    private final String placementId, unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getUnitId() {
        return unitId;
    }

    /** Part of the stand-in (not of the SDK): it answers every request on the main thread, as the SDK does. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Part of the stand-in: a unit id that is empty gets no ad. */
    boolean noAd() {
        return unitId == null || unitId.isEmpty();
    }
}
