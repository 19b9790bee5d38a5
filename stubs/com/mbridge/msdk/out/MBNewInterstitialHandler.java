package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for the Mintegral SDK's MBNewInterstitialHandler (interstitial and full-screen video). Loading
 * reports the campaign and its resources loaded; showing plays it through: shown, complete, closed.
 */
public class MBNewInterstitialHandler {
    private final MBridgeIds ids;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK mutes or unmutes the video.
     */
    public void playVideoMute(int mute) { }

    public void load() {
        MBridgeIds.post(() -> {
            if (listener == null) return;
            if (ids.noAd()) {
                listener.onResourceLoadFail(ids, "no ad for unit " + ids.getUnitId());
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * No video plays; shown, complete and closed fire together in one post, always with a
     * completed view.
     */
    public void show() {
        if (!ready) {
            if (listener != null) listener.onShowFail(ids, "not ready");
            return;
        }
        ready = false;
        MBridgeIds.post(() -> {
            if (listener == null) return;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
