/*
 * Loads a full-screen video ad and shows it on request. requestFullScreenAd clears adReady and
 * videoCached and asks for an ad. onFullScreenVideoAdLoad stores the ad, sets adReady and reports
 * the load, and the no-argument cache callback marks the video as cached. showAd plays only when
 * adReady is set and an ad is stored; otherwise it reports that no ad is loaded. Show, click,
 * close, completion and error events are forwarded to the base class.
 */
package com.zj.zjsdk.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.base.FullScreenVideoAd;
import com.zj.zjsdk.ad.base.JsonCallback;

import org.json.JSONObject;

public class TtFullScreenVideoAd extends FullScreenVideoAd implements
        TTAdNative.FullScreenVideoAdListener, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, JsonCallback {
    private static final String TAG = "e";

    private PangleAdManager ttLoader;
    private TTFullScreenVideoAd ttFullScreenAd;
    private boolean portrait = false;
    private boolean adReady = false;
    private boolean videoCached = false;
    private int orientation = 1;

    public TtFullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener listener) {
        super(activity, posId, listener);
        ttLoader = PangleAdManager.create(activity);
        // portrait is set to true here, so every request from this class includes the fixed
        // accepted sizes.
        portrait = true;
    }

    @Override
    public void onResult(JSONObject obj) {
        this.params = obj;
    }

    @Override
    public void loadAd() {
        requestFullScreenAd();
    }

    private void requestFullScreenAd() {
        // If the SDK object is not ready, the request returns with no callback.
        if (!ttLoader.initSdk(getActivity())) {
            return;
        }

        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(posId);
        if (portrait) {
            builder = builder.setExpressViewAcceptedSize(500, 500).setImageAcceptedSize(1080, 1920);
        }
        AdSlot adSlot = builder.setSupportDeepLink(true).setOrientation(orientation).build();
        if (confirm_dialog) {
            adSlot.setDownloadType(1);
        }
        // The flags are cleared before the request, so showAd refuses the previous ad until the
        // new one loads.
        adReady = false;
        videoCached = false;
        ttLoader.ttAdNative.loadFullScreenVideoAd(adSlot, this);
    }

    @Override
    public void showAd() {
        boolean ready = adReady;
        if (!ready || ttFullScreenAd == null) {
            zjAdNotLoaded();
            return;
        }
        ttFullScreenAd.showFullScreenVideoAd(getActivity());
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        super.onZjAdClicked();
    }

    @Override
    public void onAdClose() {
        super.onZjAdClosed();
    }

    @Override
    public void onVideoComplete() {
        super.onZjAdVideoComplete();
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onError(int code, String message) {
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Caching is tracked separately; the ad counts as ready to show before its video is
        // cached.
        videoCached = false;
        adReady = true;
        ttFullScreenAd = ad;
        ttFullScreenAd.setFullScreenVideoAdInteractionListener(this);
        super.onZjAdLoaded();
    }

    /**
     * This overload does nothing; the cached state is set only by the no-argument version below.
     */
    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

    }

    @Override
    public void onFullScreenVideoCached() {
        videoCached = true;
        super.onZjAdVideoCached();
    }

}
