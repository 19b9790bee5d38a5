/*
 * Wraps one Sigmob rewarded video for RewardVideoAd. The constructor builds the
 * WindRewardedVideoAd with the user id in both the request and an options map, and registers this
 * adapter as its listener. loadAd loads the ad, and showAD plays it only when the SDK reports it
 * ready. Callbacks map onto the onZj* events, with the reward granted on close only for a
 * completed view; destroy releases the SDK ad.
 */
package com.zj.zjsdk.sigmob;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.util.HashMap;
import java.util.Map;

public class SigmobRewardVideoAdapter extends RewardVideoAd implements WindRewardedVideoAdListener {
    private WindRewardedVideoAd rewardVideoAd;

    public SigmobRewardVideoAdapter(Activity activity, String posId, ZjRewardVideoAdListener zjAdListener, boolean isServerSideVerify) {
        super(activity, posId, zjAdListener, isServerSideVerify);
        Map<String, Object> options = new HashMap<String, Object>();
        // Stores the user id under the key "lance" as a String; String.valueOf turns a null userId
        // into "null".
        options.put("lance", String.valueOf(this.userId));
        // Still null inside the constructor, so the ad is built here once per adapter.
        if (rewardVideoAd == null) {
            rewardVideoAd = new WindRewardedVideoAd(getActivity(), new WindRewardAdRequest(posId, this.userId, options));
        }
        rewardVideoAd.setWindRewardedVideoAdListener(this);
    }

    private void playRewardAd() {
        // Showing needs isReady; otherwise an error with code 999001 goes to the listener.
        if (rewardVideoAd != null && rewardVideoAd.isReady()) {
            rewardVideoAd.show(getActivity(), null);
            // notifyShowStart runs after the SDK has been asked to show.
            super.notifyShowStart();
        } else {
            onZjAdError(new ZjAdError(999001,
                    "\u6682\u65e0\u53ef\u7528\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\uff0c\u8bf7\u7b49\u5f85\u7f13\u5b58\u52a0\u8f7d\u6216\u8005\u91cd\u65b0\u5237\u65b0"));
        }
    }

    @Override
    public long getExpireTimestamp() {
        // This adapter tracks no expiry and, in hasShown, no shown state.
        return 0;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void showAD(Activity activity) {
        // The activity argument is not passed on; the ad shows on the adapter's own activity.
        playRewardAd();
    }

    @Override
    public void showAD() {
        playRewardAd();
    }

    @Override
    public void loadAd() {
        loadSdkAd();
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /**
     * loadAd delegates here; rewardVideoAd is set by the constructor before any call can reach
     * this.
     */
    public void loadSdkAd() {
        rewardVideoAd.loadAd();
    }

    @Override
    public void onVideoAdClicked(String s) {
        onZjAdClick();
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
        // The reward, carrying posId, is reported before the close event and only when the SDK
        // marks the view complete.
        if (windRewardInfo.isComplete()) {
            onZjAdReward(this.posId);
        }
        onZjAdClose();
    }

    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String s) {
        onZjAdError(new ZjAdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    @Override
    public void onVideoAdLoadSuccess(String s) {
        // Load success maps to the cached event; the loaded event comes from the preload-success
        // callback.
        onZjAdVideoCached();
    }

    @Override
    public void onVideoAdPlayEnd(String s) {
        onZjAdVideoComplete();
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String s) {
        onZjAdError(new ZjAdError(windAdError.getErrorCode(), windAdError.getMessage()));
    }

    @Override
    public void onVideoAdPlayStart(String s) {
        onZjAdShow();
    }

    @Override
    public void onVideoAdPreLoadFail(String s) {
    }

    @Override
    public void onVideoAdPreLoadSuccess(String s) {
        // The loaded event carries the position id.
        onZjAdLoaded(posId);
    }
}
