/*
 * Loads one express banner through NativeExpressAD, places it in the container given to the base
 * class, and passes load, exposure, click, close, render-failure and no-ad events on to the base
 * class's onZjAd* callbacks. loadAd starts a request built from the size and autoPlay fields, and
 * onADLoaded then replaces any earlier banner view. A non-video banner is added and rendered at
 * once. A video banner that arrives while loading is set is only preloaded, and videoListener's
 * onVideoCached adds and renders it later. The loading flag is the state shared between the load
 * path and that cache callback.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

public class BannerAd extends NativeExpressAdBase implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "l";

    private NativeExpressAD adLoader;
    private NativeExpressADView bannerView;
    boolean shown, autoPlay;

    int defaultWidth = 300;
    int defaultHeight = 300;

    private boolean loading;

    public BannerAd(Activity activity, String posid, ZjNativeExpressAdListener adListener, ViewGroup adContainer) {
        super(activity, posid, adListener, adContainer);
    }

    /**
     * loading is set before the request so that a video banner from this request is preloaded
     * rather than shown at once. Exactly one ad is requested. Video options, duration bounds and
     * play policy come from VideoDurationConfig, and autoPlay is whatever setAutoPlay stored
     * before this call.
     */
    private void loadBanner() {
        loading = true;
        adLoader = new NativeExpressAD(getActivity(), buildAdSize(), posId, this);
        VideoOption vo = VideoDurationConfig.buildVideoOption(autoPlay);
        adLoader.setVideoOption(vo);
        adLoader.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        adLoader.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        adLoader.setVideoPlayPolicy(VideoDurationConfig.getNetworkPolicy(1, getActivity()));
        adLoader.loadAD(1);
    }

    /**
     * Width starts as MATCH_PARENT and height as WRAP_CONTENT. Each is replaced only by a positive
     * value from size, so a size of 0 x 250 gives ADSize(MATCH_PARENT, 250), and a null size keeps
     * both defaults.
     */
    private ADSize buildAdSize() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (this.size != null) {
            if (this.size.getWidth() > 0)
                width = this.size.getWidth();
            if (this.size.getHeight() > 0)
                height = this.size.getHeight();
        }
        return new ADSize(width, height);
    }

    @Override
    public void loadAd() {
        this.loadBanner();
    }

    @Override
    public void setAutoPlay(boolean auto) {
        super.setAutoPlay(auto);
        // autoPlay is read by the next loadBanner.
        this.autoPlay = auto;
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty result is reported as error code 1000 and returns before any cleanup, so
        // the banner already on screen stays in place.
        if (list == null || list.isEmpty()) {
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
            return;
        }

        // The previous banner is destroyed and the container cleared, so at most one banner view
        // sits in it. The container is made visible again because onADClosed hides it.
        if (bannerView != null)
            bannerView.destroy();
        if (container.getVisibility() != View.VISIBLE)
            container.setVisibility(View.VISIBLE);
        if (container.getChildCount() > 0)
            container.removeAllViews();
        // Only the first view is used, matching the single ad requested in loadBanner.
        bannerView = list.get(0);
        onZjAdLoaded();
        // The download confirm listener is set for every banner, video or not.
        if (super.confirm_dialog) {
            bannerView.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
        // pattern type 2 is a video ad
        if (bannerView.getBoundData().getAdPatternType() == 2){
            //设置视频广告的视频事件监听器
            bannerView.setMediaListener(videoListener);
            // While loading is still true the video is preloaded and nothing is added yet.
            // onVideoCached does the add and render.
            if (loading)
                bannerView.preloadVideo();
        } else
            loading = false;

        // Non-video banners reach this point with loading false and are shown immediately.
        if (!loading) {
            container.addView(bannerView);
            bannerView.render();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        zjAdRenderFail();
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onZjAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        onZjAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The close is forwarded only when the container still holds a view, so a close arriving
        // after the container was emptied is not reported. The container stays hidden until the
        // next onADLoaded.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            onZjAdClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        // The network's error code and message are copied unchanged into a ZjAdError.
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    /**
     * Only onVideoCached acts on video events, and the other callbacks are empty.
     */
    private NativeExpressMediaListener videoListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) { }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) { }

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
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            // Runs only while loading is true and a banner is held. It clears the container, then
            // adds and renders the cached banner, finishing the step that onADLoaded put off for
            // video ads.
            if (loading && bannerView != null){
                if (container.getChildCount() > 0)
                    container.removeAllViews();
                container.addView(bannerView);
                bannerView.render();
            }
        }
    };
}
