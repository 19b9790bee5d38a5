/*
 * Bridges a DSP splash ad to the SDK's SplashAdBase. Each entry point first runs the base class
 * method and then drives the DSP ad: fetchAdOnly loads, fetchAndShowIn loads and shows, and showAd
 * shows. The DSP ad reports back through this object's listener methods, which forward load,
 * error, show, click, dismiss, timeout and tick-over events to the base class; skips produce no
 * callback.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspSplashAd;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.SplashAdBase;

public class DspSplashAd extends SplashAdBase implements ZjDspSplashAdListener {

    private ZjDspSplashAd splashAd;

    public DspSplashAd(Activity ctx, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(ctx,  adListener, posId, fetchTimeOut);

    }

    private ZjDspSplashAd getOrCreateSplashAd() {
        if (splashAd == null) {

            // The DSP ad is built once with the fetch timeout from construction, and every later
            // call reuses it.
            splashAd = new ZjDspSplashAd(getActivity(), this, zjPosId, posId, fetchTimeOut);
        }

        return splashAd;
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();

        if(getOrCreateSplashAd() != null)
            splashAd.loadAd();

    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);

        if(getOrCreateSplashAd() != null)
            splashAd.loadAdAndShow(container);
    }

    @Override
    public void onSplashAdLoaded() {
        super.onZjAdLoaded();
    }

    @Override
    public void showAd(ViewGroup container) {
        // This calls the base class fetchAndShowIn rather than this class's override, so no second
        // DSP load is started before showing.
        super.fetchAndShowIn(container);
        if(getOrCreateSplashAd() != null)
            splashAd.showAd(container);
    }

    @Override
    public void onSplashAdError(ZjDspAdError zjDspAdError) {
        super.onZjAdError(new ZjAdError(zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg()));
    }

    @Override
    public void onSplashAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onSplashAdClicked() {
        super.onZjAdClicked();
    }

    @Override
    public void onSplashAdDismissed() {
        super.onZjAdDismissed();
    }

    @Override
    public void onSplashAdTimeOut() {
        // A DSP fetch timeout is reported as a load timeout, not through onZjAdError.
        super.onZjAdLoadTimeOut();
    }

    @Override
    public void onSplashAdSkip() {
    }

    @Override
    public void onSplashAdTickOver() {
        super.onZjAdTickOver();
    }
}
