/*
 * Adapts the ad SDK's reward video to the RewardVideoAd base, with this object as the SDK
 * listener. The SDK object is built lazily on first access and kept until destroy drops the
 * reference. loadAd resets the ready flag, and onADLoad or onVideoCached raise it. Each showAD
 * variant first runs checkShowable, which refuses and reports an error when the ad is unloaded,
 * already shown, or close to expiry. The SDK's click, close, expose, show, error, reward and video
 * callbacks each map onto one Zj event of the base class.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.util.Map;

public class GdtRewardVideoAdV2 extends RewardVideoAd implements RewardVideoADListener {
    private RewardVideoAD rewardVideoAd;
    /**
     * Stays false after every loadAd until a load or video-cached callback arrives.
     */
    private boolean adReady = false;


    public GdtRewardVideoAdV2(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean isVolumeOn) {
        super(activity, posId, adListener, isVolumeOn);
    }

    /**
     * All accessors use this method, so any call made after destroy creates a new SDK object that
     * has not been loaded.
     */
    private RewardVideoAD getRewardVideoAd() {
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(getActivity(), posId, this, volumeOn);
        }
        return rewardVideoAd;
    }

    /**
     * The first failing condition decides the error: 999001 when not ready, 999002 when already
     * shown, and 999003 when the elapsed-realtime clock is within 1000 ms of the SDK's expiry. For
     * example, an expiry of 80000 allows showing up to a clock of 78999.
     */
    private boolean checkShowable() {
        ZjAdError adError;
        if (adReady && getRewardVideoAd() != null) {
            if (getRewardVideoAd().hasShown()) {
                adError = new ZjAdError(999002, "此条广告已经展示过，请再次请求广告后进行广告展示！");
            } else if (SystemClock.elapsedRealtime() < (getRewardVideoAd().getExpireTimestamp() - 1000)) {
                return true;
            } else {
                adError = new ZjAdError(999003, "激励视频广告已过期，请再次请求广告后进行广告展示！");
            }
        } else {
            adError = new ZjAdError(999001, "成功加载广告后再进行广告展示！");
        }
        // All refusals share this report and return false, which keeps showAD from calling the
        // SDK.
        onZjAdShowError(adError);
        return false;
    }

    public Map<String, String> getExtras() {
        return getRewardVideoAd().getExts();
    }

    @Override
    public void destroy() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    public long getExpireTimestamp() {
        return getRewardVideoAd().getExpireTimestamp();
    }

    @Override
    public boolean hasShown() {
        return getRewardVideoAd().hasShown();
    }

    @Override
    public void loadAd() {
        // Resetting before the load request refuses any show that is attempted while the new ad is
        // still loading.
        adReady = false;
        getRewardVideoAd().loadAD();
    }

    @Override
    public void onADClick() {
        super.onZjAdClick();
    }

    @Override
    public void onADClose() {
        super.onZjAdClose();
    }

    @Override
    public void onADExpose() {
        super.onZjAdExpose();
    }

    @Override
    public void onADLoad() {
        adReady = true;
        super.onZjAdLoaded(posId);
        // The download confirmation listener is set only when verifyPending is on, after the base
        // loaded event.
        if (verifyPending) {
            if (rewardVideoAd != null) {
                rewardVideoAd.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
            }
        }
    }

    @Override
    public void onADShow() {
        super.onZjAdShow();
    }

    @Override
    public void onError(AdError error) {
        super.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onReward(Map<String, Object> map) {
        super.onZjAdReward(posId);
    }

    @Override
    public void onVideoCached() {
        adReady = true;
        super.onZjAdVideoCached();
    }

    @Override
    public void onVideoComplete() {
        super.onZjAdVideoComplete();
    }

    @Override
    public void showAD() {
        if (checkShowable()) {
            getRewardVideoAd().showAD();
            // Sent only after checkShowable passed and the SDK was told to show.
            super.notifyShowStart();
        }
    }

    @Override
    public void showAD(Activity activity) {
        if (checkShowable()) {
            getRewardVideoAd().showAD(activity);
            super.notifyShowStart();
        }
    }

    public int getEcpm() {
        return getRewardVideoAd().getECPM();
    }

    public String getEcpmLevel() {
        return getRewardVideoAd().getECPMLevel();
    }
}
