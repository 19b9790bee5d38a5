package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

/**
 * Stand-in for the Sigmob SDK's WindRewardedVideoAd. Loading reports pre-loaded and loaded; showing plays
 * the video through: start, end, then closed with the reward earned, as when the user watches it to the end.
 */
public class WindRewardedVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardedVideoAdListener listener;
    private boolean ready;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.getPlacementId();
        WindAds.postOnMain(() -> {
            if (listener == null) return;
            WindAdError error = WindAds.noAd(id);
            if (error != null) {
                listener.onVideoAdLoadError(error, id);
                return;
            }
            ready = true;
            listener.onVideoAdPreLoadSuccess(id);
            listener.onVideoAdLoadSuccess(id);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike the SDK, which opens the video full screen, this ignores both arguments, shows
     * nothing and only fires the callbacks.
     */
    public void show(Activity activity, HashMap<String, String> options) {
        if (!ready) return;
        ready = false;
        final String id = request.getPlacementId();
        WindAds.postOnMain(() -> {
            if (listener == null) return;
            listener.onVideoAdPlayStart(id);
            listener.onVideoAdPlayEnd(id);
            listener.onVideoAdClosed(new WindRewardInfo(true), id);
        });
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
