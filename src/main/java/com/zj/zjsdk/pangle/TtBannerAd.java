/*
 * Loads a banner express ad and places its rendered view in bannerContainer. onResult takes size
 * and carousel settings from a JSON object. loadAD requires a container, and requestBannerAd
 * checks SDK readiness and asks for one ad. onNativeExpressAdLoad reports the load, sets the slide
 * interval and starts rendering, and onRenderSuccess swaps the view into the container. Choosing
 * an item in the dislike dialog empties the container and reports the ad as closed.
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
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.base.BannerAd;
import com.zj.zjsdk.ad.base.JsonCallback;
import com.zj.zjsdk.utils.ScreenUtil;

import java.util.List;

import org.json.JSONObject;

public class TtBannerAd extends BannerAd implements
        TTAdDislike.DislikeInteractionCallback, TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener, JsonCallback {
    private static final String TAG = "d";
    private PangleAdManager ttLoader;
    private float expressWidth = 600;
    private float expressHeight = 300;
    private TTNativeExpressAd expressAd;
    private boolean carousel = false;
    private boolean loaded = false;
    private long loadTime = 0;

    public TtBannerAd(Activity activity, String posId, ZjBannerAdListener listener) {
        this(activity, posId, listener, null);
    }

    public TtBannerAd(Activity activity, String posId, ZjBannerAdListener listener, ViewGroup viewGroup) {
        super(activity, posId, listener, viewGroup);
        ttLoader = PangleAdManager.create(activity);
    }

    @Override
    public void onResult(JSONObject obj) {
        this.params = obj;
        // Keys are read in order and the first failure stops reading, so a missing size_h leaves
        // expressHeight at 300 and carousel unread.
        try {
            expressWidth = this.params.getInt("size_w");
            expressHeight = this.params.getInt("size_h");
            carousel = this.params.getBoolean("isCarousel");
        } catch (Exception ex) {
        }
    }

    @Override
    public void loadAD() {
        // Without a container there is nowhere to place the view, so no request is made and no
        // callback fires.
        if(bannerContainer == null){
            return;
        }
        requestBannerAd();
    }

    @Override
    public void setRefresh(int seconds) {
        super.setRefresh(seconds);
    }

    private void requestBannerAd() {
        // If the SDK object cannot be created yet, an error is reported instead of making a
        // request.
        if (!ttLoader.initSdk(getActivity())) {
            super.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        // The accepted express size is the full screen width by half of expressHeight, for example
        // 150 with the default of 300.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidth(getActivity()), expressHeight / 2)
                .setImageAcceptedSize(640, 320)
                .build();
        if(confirm_dialog){
            adSlot.setDownloadType(1);
        }
        ttLoader.ttAdNative.loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // Any dislike selection removes the banner and reports it closed.
        bannerContainer.removeAllViews();
        super.onZjAdClosed();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // Earlier content is removed, so each successful render replaces the banner.
        bannerContainer.removeAllViews();
        bannerContainer.addView(view);
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        super.onZjAdError(new ZjAdError(i, s));
    }

    @Override
    public void onAdClicked(View view, int type) {
        super.onZjAdClicked();
    }

    @Override
    public void onAdShow(View view, int type) {
        super.onZjAdShow();
    }

    @Override
    public void onError(int code, String message) {
        super.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            super.onZjAdError(new ZjAdError(99879, "没有拉取到广告"));
            return;
        }

        // The load is reported before rendering, so a later render failure arrives as an error
        // after this.
        super.onZjAdLoaded();
        expressAd = list.get(0);
        // The interval is in milliseconds with a floor of 3 seconds: refreshInterval 2 gives 3000
        // and 10 gives 10000.
        expressAd.setSlideIntervalTime(refreshInterval < 3 ? 3 * 1000 : refreshInterval * 1000);
        expressAd.setExpressInteractionListener(this);
        expressAd.setDislikeCallback(getActivity(), this);
        loadTime = System.currentTimeMillis();
        expressAd.render();
        int type = expressAd.getInteractionType();
    }

}
