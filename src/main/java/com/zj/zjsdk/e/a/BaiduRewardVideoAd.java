/*
 * Adapts the Baidu RewardVideoAd to the SDK's reward-video base class, passing each SDK callback
 * on to the matching base event. The ready flag gates playback: loadAd clears it, and either
 * onAdLoaded or onVideoDownloadSuccess sets it. showAD plays only after one of those has fired and
 * otherwise reports error 999001.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

public class BaiduRewardVideoAd extends com.zj.zjsdk.ad.base.RewardVideoAd implements RewardVideoAd.RewardVideoAdListener {

    private RewardVideoAd rewardVideoAd;
    private boolean ready = false;

    public BaiduRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean playVoice) {
        super(activity, posId, adListener, playVoice);
        // The SDK ad is created once, with this object as its listener, and every later loadAd
        // reuses it.
        rewardVideoAd = new RewardVideoAd(activity, posId, this, playVoice);
    }

    @Override
    public void loadAd() {
        ready = false;
        rewardVideoAd.load();
    }

    @Override
    public long getExpireTimestamp() {
        // The expiry time comes from the trade info held by the base class.
        return getTradeInfo().expireTimestamp;
    }

    @Override
    public void showAD() {
        if(isReady()) {
            rewardVideoAd.show();
        }
    }

    @Override
    public void showAD(Activity activity) {
        showAD();
    }

    @Override
    public boolean hasShown() {
        // Always returns false, whatever the playback state.
        return false;
    }

    @Override
    public void destroy() {

    }

    /**
     * A false result also reports the error, so a caller of showAD gets an error event rather than
     * a silent no-op.
     */
    private boolean isReady() {
        if(ready && rewardVideoAd != null){
            return true;
        }
        onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
        return false;
    }

    @Override
    public void onAdShow() {
        super.onZjAdShow();
    }

    @Override
    public void onAdClick() {
        super.onZjAdClick();
    }

    @Override
    public void onAdClose(float v) {
        // Both close and skip map to onZjAdClose; the float argument is not used.
        super.onZjAdClose();
    }

    @Override
    public void onRewardVerify(boolean b) {
        // The reward is reported only when the verify flag is true.
        if (b) {
            super.onZjAdReward(posId);
        }
    }

    @Override
    public void onAdFailed(String s) {
        // SDK failure text is wrapped with the fixed code 10000.
        super.onZjAdError(new ZjAdError(10000, s));
    }

    @Override
    public void onVideoDownloadSuccess() {
        ready = true;
        super.onZjAdVideoCached();
    }

    @Override
    public void onVideoDownloadFailed() {
        super.onZjAdError(new ZjAdError(10000, "视频缓存失败，请重新加载"));
    }

    @Override
    public void playCompletion() {
        super.onZjAdVideoComplete();
    }

    @Override
    public void onAdSkip(float v) {
        onZjAdClose();
    }

    @Override
    public void onAdLoaded() {
        ready = true;
        onZjAdLoaded(posId);
    }

}
