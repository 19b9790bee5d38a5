/*
 * Loads one Mintegral native campaign per loadAd call. It releases the previous handler, builds a
 * fresh one asking for a single ad, and wraps the first returned campaign in an MtgNativeAdItem.
 * The handler reports back to this object: load results become ZjNativeAdData or a 1001 error, and
 * clicks and impressions go to the listener of the latest item.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.nativead.NativeAdBase;

import java.util.List;
import java.util.Map;

/**
 * The Mintegral single self-rendered native ad: loads one campaign for the placement and unit, as
 * MtgNativeListAd does for lists, and passes the handler's clicks and impressions to the ad's listener.
 */
public class MtgNativeAdapter extends NativeAdBase implements NativeListener.NativeAdListener {
    private final String unitId;
    private MBNativeHandler nativeHandler;
    private MtgNativeAdItem currentAd;
    /**
     * True from loadAd until onAdLoaded or onAdLoadError arrives; while it is set, further loadAd
     * calls return at once.
     */
    private boolean loading;

    public MtgNativeAdapter(Activity activity, String posId, String unitId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
        this.unitId = unitId;
    }

    @Override
    public void loadAd() {
        if (loading) return;
        loading = true;
        // The earlier handler is released before its replacement is made.
        if (nativeHandler != null) {
            nativeHandler.release();
        }
        Map<String, Object> properties = MBNativeHandler.getNativeProperties(posId, unitId);
        properties.put("ad_num", 1);
        nativeHandler = new MBNativeHandler(properties, getActivity());
        nativeHandler.setAdListener(this);
        nativeHandler.load();
    }

    @Override
    public void onAdLoaded(List<Campaign> list, int template) {
        loading = false;
        // A null or empty list becomes error 1001, and no item is made.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(1001, "没有广告数据"));
            return;
        }
        // Only the first campaign is kept, and the item shares this load's handler for view
        // registration.
        currentAd = new MtgNativeAdItem(nativeHandler, list.get(0));
        onZjNativeAdLoaded(new ZjNativeAdData(currentAd));
    }

    @Override
    public void onAdLoadError(String message) {
        loading = false;
        onZjAdError(new ZjAdError(1001, message));
    }

    @Override
    public void onAdClick(Campaign campaign) {
        // The campaign argument is not consulted: the event goes to the most recently loaded item,
        // and is dropped when there is none or it has no listener.
        if (currentAd != null && currentAd.eventListener != null) {
            currentAd.eventListener.onZjAdClicked();
        }
    }

    @Override
    public void onLoggingImpression(int adSourceType) {
        if (currentAd != null && currentAd.eventListener != null) {
            currentAd.eventListener.onZjAdShown();
        }
    }

    @Override
    public void onAdFramesLoaded(List<Frame> frames) {
    }
}
