/*
 * Fetches a splash ad through the ad SDK, puts its view into a container and passes load, timeout,
 * click, show, skip and countdown events to SplashAdBase. fetchAdOnly and fetchAndShowIn first let
 * the base class record the mode and container, then send the request. onSplashAdLoad keeps the
 * ad, attaches this object as interaction listener and, for download ads, as download listener,
 * reports the ad as loaded and then tries to show it. showSplashView adds the view only when the
 * base class is not in fetch-only mode. showAd goes through the base fetchAndShowIn step with the
 * given container and then shows the ad.
 */
package com.zj.zjsdk.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.base.SplashAdBase;
import com.zj.zjsdk.utils.ScreenUtil;

/**
 * 穿山甲开屏广告
 */
public class PangleSplashAd extends SplashAdBase implements TTAdNative.SplashAdListener, TTAppDownloadListener, TTSplashAd.AdInteractionListener {

    private PangleAdManager sdk;
    /**
     * Private and never set to true, so requestAd always builds the slot without an express size.
     */
    private boolean expressMode = false;
    /**
     * Null until onSplashAdLoad; showAd reads it, so it needs a finished load first.
     */
    private TTSplashAd splashAd;

    public PangleSplashAd(Activity activity, ZjSplashAdListener listener, String posId, int fetchTimeOut) {
        super(activity, listener, posId, fetchTimeOut);
        this.sdk = PangleAdManager.create(activity);
    }

    @Override
    public void fetchAdOnly() {
        // The base call comes first so the fetch mode is recorded before any SDK callback can
        // arrive.
        super.fetchAdOnly();
        requestAd();
    }

    @Override
    public void fetchAndShowIn(ViewGroup container) {
        super.fetchAndShowIn(container);
        requestAd();
    }

    private void requestAd() {
        // If the SDK is not ready, error 999985 is reported and no request is sent.
        if (!this.sdk.initSdk(getActivity())) {
            super.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }

        AdSlot.Builder builder;
        if (this.expressMode) {
            float width = ScreenUtil.getScreenWidth(getActivity());
            float height = ScreenUtil.getScreenHeight(getActivity());
            builder = new AdSlot.Builder().setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setSplashButtonType(2)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(width, height);
        } else {
            builder = new AdSlot.Builder().setCodeId(posId)
                    .setSplashButtonType(2)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920);
        }
        AdSlot adSlot = builder.build();
        if (this.confirm_dialog) {
            adSlot.setDownloadType(1);//下载类广告用户点击下载的时候弹窗提醒
        }
        // fetchTimeOut is in seconds and the SDK takes milliseconds, so a value of 3 becomes 3000.
        this.sdk.ttAdNative.loadSplashAd(adSlot, this, this.fetchTimeOut * 1000);
    }

    @Override
    public void showAd(ViewGroup container) {
        // Reuses the base fetchAndShowIn to record the container without sending another request.
        super.fetchAndShowIn(container);
        this.showSplashView();
    }

    private void showSplashView() {
        View view = this.splashAd.getSplashView();

        // The view is added only when not in fetch-only mode, the view and container exist and the
        // activity is not finishing. The container is emptied first, so repeated calls leave one
        // child.
        if (!this.isFetchAdOnly && view != null && this.container != null && !getActivity().isFinishing()) {
            this.container.removeAllViews();
            this.container.addView(view);
        }
    }

    //----------------------------------
    // TTAdNative.SplashAdListener

    @Override
    public void onError(int code, String errorMessage) {
        super.onZjAdError(new ZjAdError(code, errorMessage));
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        //开屏广告加载后，立即调用广告展示接口，并设置广告渲染监听
        if (ad == null) {
            super.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }

        this.splashAd = ad;
        ad.setSplashInteractionListener(this);

        //判断是否是应用下载类广告，注：如果是应用下载类广告要设置下载的回调
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(this); // 注册下载监听器
        }

        // Loaded is reported once the ad is stored and its listeners are attached, so the listener
        // may call showAd from it.
        super.onZjAdLoaded();

        // If the listener already called showAd during onZjAdLoaded, this second call empties the
        // container and adds the view again, so there is still only one copy.
        this.showSplashView();
    }

    @Override
    public void onTimeout() {
        // Timeouts go to their own base callback, not to onZjAdError.
        super.onZjAdLoadTimeOut();
    }

    //----------------------------------
    // TTSplashAd.AdInteractionListener

    @Override
    public void onAdClicked(View view, int type) {
        //广告被点击
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        //广告展示
        super.onZjAdShow();
    }

    /**
     * A skip is reported as dismissed.
     */
    @Override
    public void onAdSkip() {
        //广告点击跳过
        super.onZjAdDismissed();
    }

    /**
     * The end of the countdown is reported as tick over, a separate event from a skip.
     */
    @Override
    public void onAdTimeOver() {
        //广告倒计时结束
        super.onZjAdTickOver();
    }

    //----------------------------------
    // TTAppDownloadListener

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        //下载中回调
    }

    /**
     * Download callbacks only satisfy the interface and pass nothing on.
     */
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

    @Override
    public void onIdle() {
        //提示可以去下载
    }
}
