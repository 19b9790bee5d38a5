package com.baidu.mobads.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Baidu SDK's RewardVideoAd. Loading reports loaded and the video downloaded; showing plays
 * it through: shown, completed, reward verified, closed.
 */
public class RewardVideoAd {
    private final String placeId;
    private final RewardVideoAdListener listener;
    private final boolean useSurfaceView;
    private boolean ready;

    public RewardVideoAd(Activity activity, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.placeId = placeId;
        this.listener = listener;
        this.useSurfaceView = useSurfaceView;
    }

    public void load() {
        BDAdConfig.post(() -> {
            if (BDAdConfig.noAd(placeId)) {
                listener.onAdFailed("no ad for " + placeId);
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!ready) {
            listener.onAdFailed("not loaded");
            return;
        }
        ready = false;
        // Plays straight through and always verifies the reward with no user watching; the real
        // SDK reports each step as the user actually watches.
        BDAdConfig.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verify);

        void onAdLoaded();
    }
}
