/*
 * Wraps one already loaded NativeExpressADView as a ZjNativeAd and shows it in a container the
 * caller passes to render. For non-video ads render attaches the view directly. For video ads it
 * preloads first and leaves the attach and render to onVideoCached, which this object receives as
 * the view's media listener. preloadVideo starts true and is cleared only for non-video ads.
 * getExpressAdView returns the container, not the ad view, so it is null until render has run.
 */
package com.zj.zjsdk.e.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;

public class ExpressNativeAd implements ZjNativeAd, NativeExpressMediaListener {
    private final static String TAG = "k";

    NativeExpressADView adView;
    Context context;
    FeedFullVideoAdInteractionListener interactionListener;
    ViewGroup container;
    private boolean preloadVideo;

    /**
     * preloadVideo starts true so that a video ad is preloaded on its first render.
     */
    ExpressNativeAd(Context context, NativeExpressADView expressNativeAdView){
        this.adView = expressNativeAdView;
        this.context = context;
        preloadVideo = true;
    }

    @Override
    public View getExpressAdView() {
        return container;
    }

    @Override
    public void setExpressInteractionListener(ZjNativeAd.FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void render(ViewGroup container) {
        // The container must be non-null. It is kept so that onVideoCached can add the view to it
        // later.
        this.container = container;

        // pattern type 2 is a video ad
        if (adView.getBoundData().getAdPatternType() == 2) {
            adView.setMediaListener(this);
            if (preloadVideo)
                adView.preloadVideo();
        }else
            preloadVideo = false;

        if(!preloadVideo){
            // If the ad view is already the container's first child, render returns here and
            // interactionListener is not notified.
            if (this.container.getChildCount() > 0 && this.container.getChildAt(0) == adView)
                return;
            else
                if (this.container.getChildCount() > 0)
                    this.container.removeAllViews();
            // A view can have only one parent, so the ad view is detached from any earlier parent
            // before it is added.
            if (adView.getParent() != null)
                ((ViewGroup)adView.getParent()).removeView(adView);
            this.container.addView(adView);
            adView.render();
        }
        // Success is reported with fixed sizes of 1080 by 1920 right after the render call. For a
        // video ad still preloading, this happens before the view is even added.
        if (interactionListener != null)
            interactionListener.onRenderSuccess(getExpressAdView(), 1080, 1920);
    }

    @Override
    public void onZjAdLoaded() {

    }

    @Override
    public void onZjAdShow() {

    }

    @Override
    public void onZjAdClicked() {

    }

    @Override
    public void onZjAdError(ZjAdError error) {

    }

    @Override
    public void onZjVideoPlayListener(ZjNativeAd.FeedVideoPlayListener videoListener) {
    }

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
    }

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        // render must have run first, because the container it saved is read here. The cached view
        // then replaces whatever the container held and is rendered.
        if (preloadVideo && nativeExpressADView != null){
            if (container.getChildCount() > 0)
                container.removeAllViews();
            container.addView(nativeExpressADView);
            nativeExpressADView.render();
        }
    }
}
