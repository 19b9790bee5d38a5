package com.mbridge.msdk.out;

import android.content.Context;

/**
 * Stand-in for the Mintegral SDK's MBRewardVideoHandler. Loading reports loaded and the video loaded;
 * showing plays it through: shown, complete, end card, then closed with the reward earned.
 */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Both ignored here; the SDK applies the mute and reward-plus settings.
     */
    public void playVideoMute(int mute) { }
    public void setRewardPlus(boolean rewardPlus) { }

    public void load() {
        MBridgeIds.post(() -> {
            if (listener == null) return;
            if (ids.noAd()) {
                listener.onVideoLoadFail(ids, "no ad for unit " + ids.getUnitId());
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    /**
     * No video plays; rewardId is ignored, and all events fire in one post with the reward earned.
     */
    public void show(String rewardId) {
        if (!ready) {
            if (listener != null) listener.onShowFail(ids, "not ready");
            return;
        }
        ready = false;
        MBridgeIds.post(() -> {
            if (listener == null) return;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onEndcardShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
