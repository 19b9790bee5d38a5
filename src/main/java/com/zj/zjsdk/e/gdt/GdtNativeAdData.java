/*
 * Wraps one GDT NativeExpressADData2 as a ZjNativeAd for a feed. setExpressInteractionListener
 * stores the feed listener and registers this object for GDT's ad and media events. render
 * remembers the container and asks GDT to render, and onRenderSuccess then moves the ad view into
 * that container. For this reason render must run before GDT reports success, because the
 * container is dereferenced there. Most media and ZjNativeAd callbacks are empty.
 */
package com.zj.zjsdk.e.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;

/**
 * One express ad from NativeExpressListAd. Clicks and exposures go to both the feed listener and the
 * loader.
 */
public class GdtNativeAdData implements AdEventListener, MediaEventListener, ZjNativeAd {
    private static final String TAG = "e";
    /**
     * The loader is called on every click and every exposure, whether or not a feed listener is
     * set, so it must be non-null.
     */
    NativeExpressListAd adLoader;
    NativeExpressADData2 adData;
    Context context;
    ZjNativeAd.FeedFullVideoAdInteractionListener feedListener;
    ViewGroup container;
    private boolean valid;

    GdtNativeAdData(Context context, NativeExpressADData2 nativeExpressADData2, NativeExpressListAd loader) {
        this.adData = nativeExpressADData2;
        this.context = context;
        this.valid = true;
        this.adLoader = loader;
    }

    @Override
    public View getExpressAdView() {
        return adData.getAdView();
    }

    @Override
    public void setExpressInteractionListener(ZjNativeAd.FeedFullVideoAdInteractionListener listener) {
        feedListener = listener;
        adData.setMediaListener(this);
        adData.setAdEventListener(this);
    }

    @Override
    public void render(ViewGroup container) {
        this.container = container;
        // If the ad view is already the container's first child, nothing is rendered, so repeated
        // render calls on the same container do not rebuild it.
        if (container.getChildCount() > 0 && container.getChildAt(0) == adData.getAdView()) return;
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        adData.render();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdError(ZjAdError zjAdError) {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onClick() {
        // The position argument is always 0 in these feed callbacks.
        if (feedListener != null) {
            feedListener.onAdClicked(getExpressAdView(), 0);
        }

        adLoader.onZjAdClicked();
    }

    @Override
    public void onExposed() {
        if (feedListener != null) {
            feedListener.onAdShow(getExpressAdView(), 0);
        }

        adLoader.onZjAdShow();
    }

    @Override
    public void onRenderSuccess() {
        View view = getExpressAdView();

        // This is the same first-child check as in render. After it, the view is detached from any
        // other parent, because addView throws for a view that already has one.
        if (container.getChildCount() > 0 && container.getChildAt(0) == view) return;
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        if (view != null && view.getParent() != null) {
            ((ViewGroup)view.getParent()).removeView(view);
        }

        container.addView(view);


        if (feedListener != null) {
            // The reported size is a fixed 1080 by 1920, not the view's measured size.
            feedListener.onRenderSuccess(getExpressAdView(), 1080.0F, 1920.0F);
        }
    }

    @Override
    public void onRenderFail() {
        if (feedListener != null) {
            // A render failure is reported to the feed listener only, as code 6000 with a fixed
            // message; the loader is not told.
            feedListener.onRenderFail(getExpressAdView(), new ZjAdError(6000, "渲染失败"));
        }
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoCache() {
    }

    @Override
    public void onVideoError() {

    }
}
