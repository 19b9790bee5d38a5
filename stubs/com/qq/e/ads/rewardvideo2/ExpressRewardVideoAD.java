package com.qq.e.ads.rewardvideo2;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.StubAds;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's ExpressRewardVideoAD: like RewardVideoAD, loading reports loaded and cached;
 * showing plays it through to reward and close.
 */
public class ExpressRewardVideoAD {
    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private boolean loaded, shown;

    public ExpressRewardVideoAD(Activity activity, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onError(StubAds.noAd());
                return;
            }
            loaded = true;
            shown = false;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public VideoAdValidity checkValidity() {
        return !loaded ? VideoAdValidity.NONE_CACHE : shown ? VideoAdValidity.SHOWED : VideoAdValidity.VALID;
    }

    /**
     * Unlike the GDT SDK, which plays a full-screen video, this stub ignores activity and posts
     * show, exposure, completion, an empty reward map and close at once.
     */
    public void showAD(Activity activity) {
        if (checkValidity() != VideoAdValidity.VALID) {
            return;
        }
        shown = true;
        StubAds.post(() -> {
            listener.onShow();
            listener.onExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<String, Object>());
            listener.onClose();
        });
    }

    public void destroy() {
        loaded = false;
    }
}
