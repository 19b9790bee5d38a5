/*
 * Each loadAd destroys the previous Baidu express interstitial and loads a fresh one. A loaded
 * flag, raised in onADLoaded and dropped on load and show, together with the ad's own isReady,
 * decides whether showAd shows the ad or reports it as not loaded. SDK callbacks go on to the base
 * class's onZj events.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;

/** The Baidu interstitial (插屏): an express interstitial ad for the ad place, shown once per load. */
public class BdInterstitialChapinAdapter extends InterstitialAdBase implements ExpressInterstitialListener {
    private ExpressInterstitialAd interstitialAd;
    /**
     * True only between onADLoaded and the next show or load.
     */
    private boolean loaded;

    public BdInterstitialChapinAdapter(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, adListener);
    }

    @Override
    public void loadAd() {
        if (interstitialAd != null) {
            // Destroying the old ad first means only one ad object is held at a time.
            interstitialAd.destroy();
        }
        loaded = false;
        interstitialAd = new ExpressInterstitialAd(getActivity(), posId);
        interstitialAd.setLoadListener(this);
        interstitialAd.load();
    }

    @Override
    public void showAd() {
        // Needs a completed load, an ad object and the SDK's readiness; if any is missing, not
        // loaded is reported.
        if (loaded && interstitialAd != null && interstitialAd.isReady()) {
            loaded = false;
            interstitialAd.show();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void onADLoaded() {
        loaded = true;
        onZjAdLoaded();
    }

    @Override public void onAdClick() { onZjAdClicked(); }
    @Override public void onAdClose() { onZjAdClosed(); }

    @Override
    public void onAdFailed(int code, String message) {
        // Both a load failure and no fill pass the SDK's code and message through unchanged.
        onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNoAd(int code, String message) {
        onZjAdError(new ZjAdError(code, message));
    }

    /**
     * Exposure is what triggers onZjAdShow, and exposure failure is not reported.
     */
    @Override public void onADExposed() { onZjAdShow(); }
    @Override public void onADExposureFailed() { }
    @Override public void onVideoDownloadSuccess() { }
    @Override public void onVideoDownloadFailed() { }
    @Override public void onLpClosed() { }
}
