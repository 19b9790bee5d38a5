/*
 * Loads and plays a rewarded video through the ad SDK and maps the SDK's load, cache, play, click,
 * close and reward callbacks onto the RewardVideoAd base class. loadAd clears the loaded and
 * cached flags, builds an AdSlot with the reward name, amount, user id and extra from the base
 * class, and sends the request with this object as listener. onRewardVideoAdLoad keeps the ad,
 * attaches the interaction listener, and also the download listener for download ads, then reports
 * the ad as loaded. showAD plays the stored ad and then drops it, so each load allows one show.
 * closeReported keeps the close event to one report per load even when the SDK reports both a skip
 * and a close.
 */
package com.zj.zjsdk.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.base.RewardVideoAd;

/**
 * 穿山甲-激励视频广告
 */
public class PangleRewardVideoAd extends RewardVideoAd implements TTAdNative.RewardVideoAdListener, TTAppDownloadListener, TTRewardVideoAd.RewardAdInteractionListener {

    private PangleAdManager sdk;
    /**
     * Held from onRewardVideoAdLoad until showVideo, which sets it back to null.
     */
    private TTRewardVideoAd rewardVideoAd;//穿山甲激励视频广告
    /**
     * Set only by the no-argument onRewardVideoCached and cleared at the start of each request.
     */
    private boolean cached = false;//视频资源是否已缓存到本地
    private boolean shown = false;//广告是否已展示
    /**
     * Cleared on each successful load; onAdClose uses it to report a close only once.
     */
    private boolean closeReported = false;//关闭是否已通知
    /**
     * The constructor sets this to true and nothing else changes it, so requestAd always builds
     * the template slot.
     */
    private boolean expressMode = false;
    boolean loaded;
    public PangleRewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener listener, boolean isServerSideVerify) {
        super(activity, posId, listener, isServerSideVerify);
        this.sdk = PangleAdManager.create(getActivity());
        this.expressMode = true;
    }

    @Override
    public void showAD() {
        showVideo();
    }

    @Override
    public void showAD(Activity activity) {
        // The activity passed in is not used; the ad plays in getActivity(), the same as in the
        // overload with no arguments.
        showVideo();
    }

    private void showVideo() {
        // A show needs a stored ad and either the loaded or the cached flag. After one show the ad
        // reference is null, so a second show reports 999001 even though loaded is still true.
        if(!(cached || loaded) || this.rewardVideoAd == null){
            super.onZjAdError(new ZjAdError(999001, "请先加载广告！或者视频资源缓存到本地"));
            return;
        }
        this.rewardVideoAd.showRewardVideoAd(getActivity());
        // Dropping the reference makes each loaded ad show only once.
        this.rewardVideoAd = null;
        this.shown = true;

        //父类 需要调用方法
        super.notifyShowStart();
    }

    @Override
    public boolean hasShown() {
        return this.shown;
    }

    @Override
    public long getExpireTimestamp() {
        // The expiry comes from the base class's trade info, not from the SDK ad object.
        return super.getTradeInfo().expireTimestamp;//广告过期时间戳，超过时间后就不要展示广告了
    }

    @Override
    public void destroy() {

    }

    @Override
    public void loadAd() {
        requestAd();
    }

    private void requestAd() {
        // If the SDK is not ready, error 999985 is reported and no request is sent.
        if (!this.sdk.initSdk(getActivity())) {
            super.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        String appIdposId = "appId.posId=" + posId;
        AdSlot.Builder builder;
        if (this.expressMode) {
            builder = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setRewardName(rewardName) //奖励的名称
                    .setRewardAmount(rewardAmount) //奖励的数量
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于零即可
                    .setExpressViewAcceptedSize(500, 500)
                    .setImageAcceptedSize(1080, 1920) //这个参数设置即可，不影响模板广告的size
                    .setUserID(userId)//用户id
                    .setMediaExtra(extra); //附加参数
        } else {
            builder = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(1) //奖励的数量
                    .setUserID(userId);//用户id
        }
        // Orientation 1 is applied to both kinds of slot.
        AdSlot adSlot = builder.setOrientation(1).build();
        // verifyPending is a base-class flag and switches on the download confirmation for this
        // slot.
        if (this.verifyPending) {
            adSlot.setDownloadType(1);//下载类广告用户点击下载的时候弹窗提醒
        }

        try {
            // Clearing both flags before the request means an ad stored from an earlier load
            // cannot be shown while the new request is still running.
            loaded = false;
            cached = false;
            sdk.ttAdNative.loadRewardVideoAd(adSlot, this);
        } catch (Exception e) {
            // Only exceptions thrown during the call are caught here; load failures that arrive
            // later come through onError.
            super.onZjAdError(new ZjAdError(999995, "SDK加载广告出错！"));
        }
    }

    //-- 穿山甲广告接口 --

    //---- RewardVideoAdListener ----

    @Override
    public void onError(int code, String message) {
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        //广告加载回调
        if (ad == null) {
            // With a null ad, loaded stays false, so showAD keeps reporting 999001.
            onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }

        this.rewardVideoAd = ad;
        // Per-load state is reset so the new ad can be shown and its close reported again.
        this.shown = false;
        this.closeReported = false;

        this.loaded = true;
        //设置广告的交互监听回调
        this.rewardVideoAd.setRewardAdInteractionListener(this);

        //判断是否是应用下载类广告，注：如果是应用下载类广告要设置下载的回调
        if (ad.getInteractionType() == 4){
            this.rewardVideoAd.setDownloadListener(this);
        }

        // 通知外部广告已加载
        super.onZjAdLoaded(this.posId);
    }

    /**
     * This overload only receives the event; the cached flag is set in the no-argument overload.
     */
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        //广告视频资源缓存到本地回调
    }

    @Override
    public void onRewardVideoCached() {
        //广告视频资源缓存到本地回调
        this.cached = true;
        super.onZjAdVideoCached();
    }

    //---- RewardVideoAdInteractionListener ----

    @Override
    public void onAdShow() {
        //广告展示回调
        super.onZjAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        //广告的下载条被点击
        super.onZjAdClick();
    }

    @Override
    public void onAdClose() {
        //广告关闭回调
        if (!this.closeReported) {
            // The flag is set before the base call, so a skip followed by the SDK's own close
            // gives a single onZjAdClose.
            this.closeReported = true;
            super.onZjAdClose();
        }
    }

    @Override
    public void onVideoComplete() {
        //广告视频资源播放完毕回调
        super.onZjAdVideoComplete();
    }

    /**
     * Playback errors are not passed on to the listener.
     */
    @Override
    public void onVideoError() {
        //广告视频资源播放出错回调
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        //给用户发放奖励的回调
        if (rewardVerify){
            super.onZjAdReward(posId);
        }
    }

    @Override
    public void onSkippedVideo() {
        // A skip is reported to the listener as a close, once with the close that follows it.
        onAdClose();
    }

    //---- TTAppDownloadListener ----

    @Override
    public void onIdle() {
        //提示可以去下载
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        //下载中回调
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        //下载暂停回调
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        //下载失败回调
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        //下载完成回调
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        //安装完成回调
    }
}
