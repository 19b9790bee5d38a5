/*
 * Adapts the ad SDK's reward video to the RewardVideoAd base, but the SDK receives a WeakListener
 * instead of this object. The SDK's reference to its listener therefore does not keep the ad
 * object reachable. getRewardVideoAd creates the listener and then the SDK object, reusing both
 * until destroy drops the SDK object. Each listener callback looks up the owner and does nothing
 * once it has been collected. Otherwise it forwards to the owner's Zj events and updates the
 * owner's ready flag, which checkShowable consults before either showAD variant calls the SDK.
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

import java.lang.ref.WeakReference;
import java.util.Map;

public class GdtWeakRewardVideoAd extends RewardVideoAd {
    private RewardVideoAD rewardVideoAd;
    private boolean adReady = false;
    /**
     * The ad holds its listener strongly, which keeps the listener alive as long as the ad; the
     * listener refers back only weakly.
     */
    WeakListener weakListener;

    // 通过弱引用回调，避免SDK持有广告对象
    static class WeakListener implements RewardVideoADListener {

        /**
         * Cleared by the garbage collector once nothing else references the ad, after which every
         * callback becomes a no-op.
         */
        private WeakReference<GdtWeakRewardVideoAd> owner;

        public WeakListener(GdtWeakRewardVideoAd owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onADClick() {
            if (owner.get() != null) {
                owner.get().onZjAdClick();
            }
        }

        @Override
        public void onADClose() {
            if (owner.get() != null) {
                owner.get().onZjAdClose();
            }
        }

        @Override
        public void onADExpose() {
            if (owner.get() != null) {
                owner.get().onZjAdExpose();
            }
        }

        @Override
        public void onADLoad() {
            if (owner.get() != null) {
                // Marks the owner ready, sends the loaded event with its posId, and then attaches
                // the download confirmation listener only when verifyPending is set and the SDK
                // object still exists.
                owner.get().adReady = true;
                owner.get().onZjAdLoaded(owner.get().posId);
                if (owner.get().verifyPending && owner.get().rewardVideoAd != null) {
                    owner.get().rewardVideoAd.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
                }
            }
        }

        @Override
        public void onADShow() {
            if (owner.get() != null) {
                owner.get().onZjAdShow();
            }
        }

        @Override
        public void onError(AdError error) {
            if (owner.get() != null) {
                // The SDK's code and message are copied unchanged into the Zj error.
                ZjAdError adError = new ZjAdError(error.getErrorCode(), error.getErrorMsg());
                owner.get().onZjAdError(adError);
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (owner.get() != null) {
                owner.get().onZjAdReward(owner.get().posId);
            }
        }

        @Override
        public void onVideoCached() {
            if (owner.get() != null) {
                // A cached video also makes the ad showable, even without a separate load
                // callback.
                owner.get().adReady = true;
                owner.get().onZjAdVideoCached();
            }
        }

        @Override
        public void onVideoComplete() {
            if (owner.get() != null) {
                owner.get().onZjAdVideoComplete();
            }
        }
    }

    public GdtWeakRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean isVolumeOn) {
        super(activity, posId, adListener, isVolumeOn);
    }

    private RewardVideoAD getRewardVideoAd() {

        // The listener must exist before the SDK object, because the SDK constructor takes it.
        if (weakListener == null) {
            weakListener = new WeakListener(this);
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(getActivity(), posId, weakListener, volumeOn);
        }
        return rewardVideoAd;
    }

    /**
     * Refusal order is not ready (999001), already shown (999002), then expired (999003), where
     * expired means the elapsed-realtime clock is at or past the SDK expiry minus 1000 ms. For
     * example, an expiry of 20000 allows showing up to 18999.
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
        // Every refusal is reported here and returns false, so neither showAD variant calls the
        // SDK.
        onZjAdShowError(adError);
        return false;
    }

    public int getEcpm() {
        return getRewardVideoAd().getECPM();
    }

    public String getEcpmLevel() {
        return getRewardVideoAd().getECPMLevel();
    }

    public Map<String, String> getExtras() {
        return getRewardVideoAd().getExts();
    }

    @Override
    public void destroy() {
        // Only the SDK object is dropped; weakListener and adReady keep their values, and the next
        // access builds a new SDK object.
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
        // Cleared first so that a show during the new load is refused.
        adReady = false;
        getRewardVideoAd().loadAD();
    }

    @Override
    public void showAD() {
        if (checkShowable()) {
            getRewardVideoAd().showAD();
            // Sent only after the checks passed and the SDK's show call was made.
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
}
