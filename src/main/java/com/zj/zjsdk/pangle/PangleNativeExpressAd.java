/*
 * Loads one native template ad through the ad SDK, shows its rendered view in the container and
 * passes load, render, click, show and close events to the NativeExpressAdBase callbacks. A load
 * checks that the SDK is ready, empties the container, builds an AdSlot sized from setSize and
 * sends the request with this object as listener. When an ad arrives, the first one is kept, this
 * object is attached as its interaction and dislike listener and render is started. Rendering
 * finishes in onRenderSuccess, which puts the view into the container, or in onRenderFail, which
 * reports an error.
 */
package com.zj.zjsdk.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

/**
 * 穿山甲原生模板广告
 */
public class PangleNativeExpressAd extends NativeExpressAdBase implements TTAdDislike.DislikeInteractionCallback, TTAdNative.NativeExpressAdListener, TTNativeExpressAd.ExpressAdInteractionListener {

    private static final String TAG = "g";
    private PangleAdManager sdk;
    private TTNativeExpressAd ttNativeAd;
    /**
     * Set to the wall-clock milliseconds each time onNativeExpressAdLoad receives a non-empty
     * list.
     */
    private long lastLoadTime;//上次加载广告时间戳

    public PangleNativeExpressAd(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
        // The manager's ttAdNative field is what requestAd uses to send the load request.
        this.sdk = PangleAdManager.create(activity);
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void loadAd() {
        requestAd();
    }

    private void requestAd() {
        // If the SDK is not ready, error 999985 is reported and no request is sent.
        if (!this.sdk.initSdk(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }

        // Removing the old ad first means a previous ad is not left in the container while the new
        // one loads.
        removeAdViews();

        float[] expectSize = getExpressSize();
        // Exactly one ad is requested; with no size set, getExpressSize gives {0, 0}, so 0 x 0 is
        // passed as the accepted size.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(expectSize[0], expectSize[1]).build();
        if (this.confirm_dialog) {
            adSlot.setDownloadType(1);//下载类广告用户点击下载的时候弹窗提醒
        }

        // The answer comes back later on this object, through onError or onNativeExpressAdLoad.
        this.sdk.ttAdNative.loadNativeExpressAd(adSlot, this);
    }

    /**
     * 期望的模板广告宽高，未设置尺寸时均为0。
     */
    private float[] getExpressSize() {
        // A new float array starts at zeros, so without a size the result is {0, 0}; with a ZjSize
        // of 300 by 200 it is {300, 200}.
        float[] result = new float[2];
        if (this.size != null) {
            result[0] = this.size.getWidth();
            result[1] = this.size.getHeight();
        }
        return result;
    }

    private void removeAdViews() {
        // A null container is skipped, and removeAllViews runs only when the container has
        // children.
        if (this.container != null && this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }
    }

    //--------------------------------
    // TTAdNative.NativeExpressAdListener

    @Override
    public void onError(int code, String message) {
        // 广告加载失败
        removeAdViews();
        // Also reached from onNativeExpressAdLoad with code 99999 when the ad list is empty.
        onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // 广告数据加载成功，渲染广告
        if (list == null || list.size() == 0) {
            // A null or empty list is reported to the listener as a load error.
            onError(99999, "广告数据为空");
            return;
        }

        // Loaded is reported before rendering starts, so a listener can see loaded and then still
        // get an error from onRenderFail.
        this.onZjAdLoaded();

        // Only the first ad in the list is used; the slot asks for one.
        this.ttNativeAd = list.get(0);
        this.ttNativeAd.setExpressInteractionListener(this);
        this.ttNativeAd.setDislikeCallback(getActivity(), this);

        //记录加载时间戳
        this.lastLoadTime = System.currentTimeMillis();

        // Rendering completes asynchronously in onRenderSuccess or onRenderFail.
        this.ttNativeAd.render();
    }

    //--------------------------------
    // TTNativeExpressAd.ExpressAdInteractionListener

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // 广告渲染成功，将view展示给用户
        removeAdViews();
        // The container was just emptied, so the rendered view becomes its only child.
        this.container.addView(view);
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // 广告渲染失败
        this.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onAdClicked(View view, int type) {
        // 广告被点击了
        this.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        // 广告展示了
        this.onZjAdShow();
    }

    //--------------------------------
    // TTAdDislike.DislikeInteractionCallback

    @Override
    public void onShow() {

    }

    /**
     * Any dislike choice removes the ad and reports it closed; position, value and enforce are not
     * read.
     */
    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // 广告被点了关闭按钮
        removeAdViews();

        this.onZjAdClosed();
    }

    @Override
    public void onCancel() {

    }
}
