package com.baidu.mobads.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Baidu SDK's ExpressInterstitialAd. Loading reports it loaded; showing shows it, reports
 * its exposure and closes it, as when the user looks at it and closes it.
 */
public class ExpressInterstitialAd {
    private final String placeId;
    private ExpressInterstitialListener listener;
    private boolean ready;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        BDAdConfig.post(() -> {
            if (listener == null) return;
            if (BDAdConfig.noAd(placeId)) {
                listener.onNoAd(0, "no ad for " + placeId);
                return;
            }
            ready = true;
            listener.onADLoaded();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            if (listener != null) listener.onAdFailed(0, "not loaded");
            return;
        }
        ready = false;
        BDAdConfig.post(() -> {
            if (listener == null) return;
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
