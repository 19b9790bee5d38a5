/*
 * Adapts a platform rewarded video to the SDK's reward-video base. ensureAd creates the platform
 * ad and its listener lazily, and the listener holds the adapter only weakly, so the platform's
 * hold on the listener does not keep the adapter alive. loadAd clears the ready flag and the
 * listener's onAdReady sets it again. Both show methods require that flag and the platform's own
 * isReady, and report error 999001 otherwise. A completed finish grants the reward and then
 * reports video complete, while an error finish reports code 77777.
 */
package com.zj.zjsdk.oneway;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.lang.ref.WeakReference;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OneWayRewardVideoAd extends RewardVideoAd {


    private OWRewardedAd rewardedAd;
    RewardedAdListener listener;
    /**
     * Written by the listener: false from loadAd until onAdReady arrives.
     */
    private boolean ready=false;

    public OneWayRewardVideoAd(Activity activity, String placementId, ZjRewardVideoAdListener adListener, boolean needDup) {
        super(activity,placementId,adListener,needDup);
    }

    /**
     * The listener is created before the ad because the ad's constructor takes it; both are reused
     * on every later call.
     */
    private OWRewardedAd ensureAd() {
        if(listener==null){
            listener = new RewardedAdListener(this);
        }
        if(rewardedAd==null){
            rewardedAd = new OWRewardedAd(getActivity(),super.posId,listener);
        }
        return rewardedAd;
    }

    private boolean checkReady(){
        // Both checks must pass: for example, if ready is true but the platform's isReady is
        // false, this reports 999001 and returns false, and no show happens.
        if(ready&&ensureAd()!=null){
            if(ensureAd()!=null&&!ensureAd().isReady()){
                super.onZjAdError(new ZjAdError(999001,"成功加载广告后再进行广告展示！"));
                return false;
            }
            return true;
        }else{
            super.onZjAdError(new ZjAdError(999001,"成功加载广告后再进行广告展示！"));
            return false;
        }

    }
    @Override
    public void destroy() {
        // Releases the platform ad only if one was created; destroy never creates one.
        if(rewardedAd!=null){
            rewardedAd.destory();
        }

    }

    @Override
    public long getExpireTimestamp() {
        // Always 0, meaning the platform gives no expiry time.
        return 0;
    }

    @Override
    public boolean hasShown() {
        // Always false; this adapter does not track whether the ad was shown.
        return false;
    }

    @Override
    public void loadAd() {
        // Clearing the flag first means a show between this request and onAdReady is refused.
        ready=false;
        ensureAd().loadAd();
    }

    @Override
    public void showAD() {
        if(checkReady()){
            ensureAd().show(getActivity(),"reward");
            // Show start is reported right after the show call returns, without waiting for the
            // platform's onAdShow.
            super.notifyShowStart();
        }
    }

    @Override
    public void showAD(Activity activity) {
        if(checkReady()) {
            // Unlike the no-argument overload, this one shows in the activity passed in.
            ensureAd().show(activity, "reward");
            super.notifyShowStart();
        }
    }

    static class RewardedAdListener implements OWRewardedAdListener{
        /**
         * Every callback checks get() and does nothing once the adapter has been collected.
         */
        private WeakReference<OneWayRewardVideoAd> owner;
        public RewardedAdListener(OneWayRewardVideoAd rewardVideo){
            owner = new WeakReference<OneWayRewardVideoAd>(rewardVideo);
        }

        @Override
        public void onAdClick(String adId) {
            if(owner.get()!=null){
                owner.get().onZjAdClick();
            }
        }

        @Override
        public void onAdClose(String adId, OnewayAdCloseType closeType) {
            if(owner.get()!=null){
                owner.get().onZjAdClose();
            }
        }

        @Override
        public void onAdFinish(String adId, OnewayAdCloseType closeType, String message) {
            // COMPLETED grants the reward with the placement id and then reports video complete;
            // ERROR reports 77777; any other close type is ignored.
            if(closeType==OnewayAdCloseType.COMPLETED){
                if(owner.get()!=null){
                    owner.get().onZjAdReward(owner.get().posId);
                }
                if(owner.get()!=null){
                    owner.get().onZjAdVideoComplete();
                }
            }else if(closeType==OnewayAdCloseType.ERROR){
                if(owner.get()!=null){
                    ZjAdError e = new ZjAdError(77777,"视频素材播放错误");
                    owner.get().onZjAdError(e);
                }
            }
        }

        @Override
        public void onAdReady() {
            // Each ready callback sets the flag and fires both loaded and video-cached, in that
            // order.
            if(owner.get()!=null){
                owner.get().ready=true;
                owner.get().onZjAdLoaded(owner.get().posId);
            }
            if(owner.get()!=null){
                owner.get().ready=true;
                owner.get().onZjAdVideoCached();
            }

        }

        @Override
        public void onAdShow(String adId) {
            if(owner.get()!=null){
                owner.get().onZjAdShow();
            }
        }

        @Override
        public void onSdkError(OnewaySdkError error, String message) {
            if(owner.get()!=null){
                ZjAdError adError = new ZjAdError(77777,error+": "+message);
                owner.get().onZjAdError(adError);
            }
        }
    }
}
