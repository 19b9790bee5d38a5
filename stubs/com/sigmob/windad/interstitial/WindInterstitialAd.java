package com.sigmob.windad.interstitial;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

/**
 * Stand-in for the Sigmob SDK's WindInterstitialAd (a full-screen video). Loading reports pre-loaded and
 * loaded; showing plays it through: start, end, closed.
 */
public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.getPlacementId();
        WindAds.postOnMain(() -> {
            if (listener == null) return;
            WindAdError error = WindAds.noAd(id);
            if (error != null) {
                listener.onInterstitialAdLoadError(error, id);
                return;
            }
            ready = true;
            listener.onInterstitialAdPreLoadSuccess(id);
            listener.onInterstitialAdLoadSuccess(id);
        });
    }

    /**
     * Unlike the SDK, which opens the ad full screen, this ignores both arguments, shows nothing
     * and only fires the callbacks.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) return;
        ready = false;
        final String id = request.getPlacementId();
        WindAds.postOnMain(() -> {
            if (listener == null) return;
            listener.onInterstitialAdPlayStart(id);
            listener.onInterstitialAdPlayEnd(id);
            listener.onInterstitialAdClosed(id);
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
