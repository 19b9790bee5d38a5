/*
 * Drives a Baidu splash ad through the SplashAdBase flow, either loading it in advance or loading
 * and showing it at once in a container. The fetched flag links the two paths. onADLoaded sets it
 * from the base class's isFetchAdOnly, and showAd uses it to choose between showing the held ad
 * and starting a new load-and-show. SDK splash callbacks are passed on to the matching base
 * events.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.SplashAdBase;

/**
 * Splash ad. Every fetch creates a new SplashAd; fetch-only loads it, otherwise it calls loadAndShow on it.
 */
public class BaiduSplashAd extends SplashAdBase implements SplashInteractionListener {

    private SplashAd splashAd;
    private boolean fetched;

    public BaiduSplashAd(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(activity, adListener, posId, fetchTimeOut);
    }

    @Override
    public void fetchAdOnly() {
        super.fetchAdOnly();
        // Fetch-only passes a null container, so the ad is only loaded.
        loadSplash(null);
    }

    private void loadSplash(ViewGroup container) {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // fetchTimeOut is multiplied by 1000 and sent as a string, so a value of 5 is sent as
        // "5000".
        builder.addExtra("timeout", "" + this.fetchTimeOut * 1000);
        builder.addExtra("displayDownloadInfo", "true");
        builder.addExtra("region_click", "false");
        builder.addExtra("display_region", "true");
        builder.addExtra("use_dialog_frame", "true");
        // Each load replaces splashAd, so a held prefetched ad is dropped if another load starts
        // before it is shown.
        splashAd = new SplashAd(getActivity(), posId, builder.build(), this);
        if (container == null) {
            splashAd.load();
        } else {
            splashAd.loadAndShow(container);
        }
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        loadSplash(container);

    }

    @Override
    public void onADLoaded() {
        // Copying isFetchAdOnly at load time makes fetched true only when the base class marked
        // the request as fetch-only.
        fetched = isFetchAdOnly;
        super.onZjAdLoaded();
    }

    @Override
    public void onAdDismissed() {
        super.onZjAdDismissed();
    }

    @Override
    public void onAdFailed(String s) {
        super.onZjAdError(new ZjAdError(10000, s));
    }

    @Override
    public void onAdPresent() {
        super.onZjAdShow();
    }

    @Override
    public void onAdClick() {
        super.onZjAdClicked();
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        // A fetched ad is shown directly; otherwise this follows the same path as fetchAndShowIn.
        if (fetched) {
            // The flag is cleared before showing, so a second showAd call starts a fresh
            // load-and-show instead of reusing this ad.
            fetched = false;
            super.showAd(adContainer);
            splashAd.show(adContainer);
            return;
        }
        super.fetchAndShowIn(adContainer);
        loadSplash(adContainer);
    }

    @Override
    public void onLpClosed() {

    }
}
