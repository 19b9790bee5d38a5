/*
 * Loads and shows one GDT express ad inside the container that was given at construction. loadAd
 * builds a new NativeExpressAD2, applies the size and video options, and requests one ad.
 * onLoadSuccess replaces and destroys any previous ad, clears the container, registers this object
 * for events, and starts rendering. onRenderSuccess then puts the ad view into the container.
 * onAdClosed empties and hides the container, destroys the ad and reports the close.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.MediaEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

public class GdtNativeExpressAd extends NativeExpressAdBase implements AdEventListener, NativeExpressAD2.AdLoadListener {

    private static final String TAG = "f";

    private NativeExpressAD2 nativeExpressAD;
    private NativeExpressADData2 adData;
    private MediaEventListener mediaListener;

    int defaultWidth = 300;
    int defaultHeight = 300;
    private boolean loading;
    boolean loaded;
    boolean destroyed;

    public GdtNativeExpressAd(Activity context, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(context, posId, adListener, container);

        // Media events are accepted here but produce no SDK callbacks.
        mediaListener = new MediaEventListener() {

            @Override
            public void onVideoCache() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoStart() {

            }
        };
    }

    @Override
    public void loadAd() {

        loadNativeExpressAd();
    }

    /**
     * autoPlay is read when the ad loads, so set it before loadAd.
     */
    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        super.setAutoPlay(isAutoPlay);
        this.autoPlay = isAutoPlay;
    }

    @Override
    public void setSize(ZjSize size) {
        // This adds nothing to the base setter. The size field is read only when applyAdSize runs
        // during a load, so a size set after loadAd waits for the next load.
        super.setSize(size);

    }

    private void applyAdSize() {

        // The defaults -1 and -2 have the same values as Android's MATCH_PARENT and WRAP_CONTENT.
        // Each default is replaced only by a positive size; for example, a size of 300 by 0 gives
        // setAdSize(300, -2).
        int width = -1;
        int height = -2;

        if (size != null) {
            if (size.getWidth() > 0) {
                width = size.getWidth();
            }

            if (size.getHeight() > 0) {
                height = size.getHeight();
            }
        }
        nativeExpressAD.setAdSize(width, height);
    }


    private void loadNativeExpressAd() {
        loading = true;

        // A new NativeExpressAD2 is built on every load, so each load picks up the current size
        // and autoPlay values.
        nativeExpressAD = new NativeExpressAD2(getActivity(), posId, this);


        applyAdSize();


        // autoPlay only decides whether autoplay is muted; the playback policy is ALWAYS either
        // way.
        VideoOption2 videoOption2 = VideoDurationConfig.buildVideoOption2(autoPlay);


        nativeExpressAD.setVideoOption2(videoOption2);


        // 加载一条广告
        nativeExpressAD.loadAd(1);


    }


    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> ads) {
        // An empty result is reported as error 1000 and returns before anything else, so any ad
        // already shown stays in place.
        if (ads == null || ads.isEmpty()) {
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
            return;
        }
        if (adData != null) {
            // The ad from an earlier load is destroyed before its reference is replaced.
            adData.destroy();
        }
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        adData = ads.get(0);
        // Loaded is reported before rendering, so the listener hears it even if rendering later
        // fails.
        onZjAdLoaded();
        if (confirm_dialog) {
            adData.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
        adData.setAdEventListener(this);
        // 设置媒体视频相关监听
        adData.setMediaListener(mediaListener);

        adData.render();

    }


    @Override
    public void onExposed() {
        onZjAdShow();
    }

    @Override
    public void onClick() {
        onZjAdClicked();
    }

    @Override
    public void onAdClosed() {
        // A close is handled only while the container shows something; with an empty container it
        // is ignored and no closed callback fires.
        if (container == null || container.getChildCount() <= 0) {
            return;
        }
        container.removeAllViews();
        container.setVisibility(View.GONE);
        adData.destroy();
        adData = null;

        onZjAdClosed();

    }

    @Override
    public void onRenderSuccess() {

        // The container is cleared again so that it holds only this ad's view.
        container.removeAllViews();
        if (adData.getAdView() != null) {
            container.addView(adData.getAdView());
        }

    }

    @Override
    public void onRenderFail() {
        // A render failure goes to the base class render-fail path rather than to onZjAdError.
        zjAdRenderFail();
    }


}
