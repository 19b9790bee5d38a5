/*
 * Loads one Pangle express draw ad into a given container and reports it through
 * ZjExpressFullVideoFeedListener. loadAd checks that the SDK is initialised, works out the
 * accepted size in dp and asks the shared TTAdNative. onNativeExpressAdLoad keeps the first ad,
 * registers this object for its interaction callbacks and renders it. onRenderSuccess then
 * replaces the container's children with the rendered view. Failures at each step go to
 * onZjAdError.
 */
package com.zj.zjsdk.platform.pangle.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFullVideoFeedListener;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdCore;
import com.zj.zjsdk.pangle.PangleAdManager;

import java.util.List;

/**
 * The Pangle full-screen video feed ad: loads one express draw ad for the slot, renders it into the
 * container and reports its show, exposure and clicks.
 */
public class TtExpressFeedAdapter extends ExpressFullVideoFeedAdCore implements TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.ExpressAdInteractionListener {
    private final PangleAdManager sdk;
    /**
     * The ad on show now; a later successful load destroys it before replacing it.
     */
    private TTNativeExpressAd expressAd;

    public TtExpressFeedAdapter(Activity activity, String posId, ViewGroup container, ZjSize viewSize, ZjExpressFullVideoFeedListener adListener) {
        super(activity, posId, viewSize, container, adListener);
        sdk = PangleAdManager.create(activity);
    }

    @Override
    public void loadAd(int adCount) {
        // Without an initialised SDK the request ends here with error 999985 and nothing is
        // loaded.
        if (!sdk.initSdk(activity)) {
            if (adListener != null) adListener.onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        // A positive viewSize value wins; otherwise the container's pixels are turned into dp, so
        // a 1080 px wide container at density 3.0 gives 360. A container not yet laid out has
        // width 0, which gives 0.
        float width = viewSize != null && viewSize.getWidth() > 0 ? viewSize.getWidth() : viewContain.getWidth() / density;
        float height = viewSize != null && viewSize.getHeight() > 0 ? viewSize.getHeight() : viewContain.getHeight() / density;
        // The slot always asks for a single ad, matching the use of index 0 below.
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height).setAdCount(1).build();
        sdk.ttAdNative.loadExpressDrawFeedAd(slot, this);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            if (adListener != null) adListener.onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        // The previous ad is destroyed before the new one takes its place.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        // Rendering is asynchronous; the view reaches the container only in onRenderSuccess.
        expressAd.render();
    }

    @Override
    public void onError(int code, String message) {
        if (adListener != null) adListener.onZjAdError(new ZjAdError(code, message));
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Existing children are cleared so that the container holds only the newest rendered ad.
        viewContain.removeAllViews();
        viewContain.addView(view);
        if (adListener != null) adListener.onAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (adListener != null) adListener.onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        if (adListener != null) adListener.onADExposed();
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (adListener != null) adListener.onADClicked();
    }
}
