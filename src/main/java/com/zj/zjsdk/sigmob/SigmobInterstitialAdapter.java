/*
 * Maps Sigmob interstitial callbacks onto FullScreenVideoAd events. Preload success becomes the
 * loaded event, load success the video-cached event, play start the show event and play end the
 * completion event. Load, play and preload failures all become onZjAdError. showAd shows only
 * while an ad object exists, and reports zjAdNotLoaded otherwise.
 */
package com.zj.zjsdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.base.FullScreenVideoAd;

/**
 * Maps the Sigmob interstitial callbacks onto FullScreenVideoAd events. The constructor builds one
 * WindInterstitialAd, and loads reuse it until it is closed; a load after a close builds a new one.
 */
public class SigmobInterstitialAdapter extends FullScreenVideoAd implements WindInterstitialAdListener {

    private WindInterstitialAd interstitialAd;
    /**
     * Cleared on each load and set when a show is attempted.
     */
    private boolean shown;

    public SigmobInterstitialAdapter(Activity activity, String posId, ZjFullScreenVideoAdListener zjAdListener) {
        super(activity, posId, zjAdListener);
        createAd();
    }

    private void createAd() {
        // The request carries the position id, an empty second argument and no options map.
        interstitialAd = new WindInterstitialAd(getActivity(), new WindInterstitialAdRequest(posId, "", null));
        interstitialAd.setWindInterstitialAdListener(this);
    }

    private void startLoad() {
        // The ad is null only after a close has destroyed it.
        if (interstitialAd == null) {
            createAd();
        }
        interstitialAd.loadAd();
    }

    @Override
    public void loadAd() {
        shown = false;
        startLoad();
    }

    @Override
    public void onInterstitialAdClicked(String s) {
        onZjAdClicked();
    }

    @Override
    public void onInterstitialAdClosed(String s) {
        onZjAdClosed();
        // Because the ad is destroyed after the close event, a showAd before the next loadAd finds
        // null and reports zjAdNotLoaded.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onInterstitialAdLoadError(WindAdError windAdError, String s) {
        // The message joins the SDK message and the callback string with ": ", so message m and
        // string p give "m: p".
        onZjAdError(new ZjAdError(windAdError.getErrorCode(), windAdError.getMessage() + ": " + s));
    }

    @Override
    public void onInterstitialAdLoadSuccess(String s) {
        onZjAdVideoCached();
    }

    @Override
    public void onInterstitialAdPlayEnd(String s) {
        onZjAdVideoComplete();
    }

    @Override
    public void onInterstitialAdPlayError(WindAdError windAdError, String s) {
        onZjAdError(new ZjAdError(windAdError.getErrorCode(), windAdError.getMessage() + ": " + s));
    }

    @Override
    public void onInterstitialAdPlayStart(String s) {
        onZjAdShow();
    }

    @Override
    public void onInterstitialAdPreLoadFail(String s) {
        // Preload failure has no SDK error object, so code 1001 is used with the callback string
        // as the message; "" + s turns a null string into "null".
        onZjAdError(new ZjAdError(1001, "" + s));
    }

    @Override
    public void onInterstitialAdPreLoadSuccess(String s) {
        onZjAdLoaded();
    }

    @Override
    public void showAd() {
        if (interstitialAd != null) {
            shown = true;
            // Shows on the activity the adapter was built with, passing no options.
            interstitialAd.show(getActivity(), null);
        } else {
            zjAdNotLoaded();
        }
    }
}
