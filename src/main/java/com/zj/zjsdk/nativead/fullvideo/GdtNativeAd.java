/*
 * Wraps one NativeUnifiedADData behind NativeAdDataAdapter. Binding casts the wrapper's containers
 * to the GDT NativeAdContainer and MediaView, so the wrappers must hold the views made by
 * GdtNativeContainerAdapter and GdtMediaViewAdapter, or the cast throws ClassCastException. GDT
 * callbacks map one to one onto the Zj listener calls, with AdError copied into ZjAdError. Facts
 * the GDT ad does not give come back as fixed values: -1, 0 or empty strings.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.nativead.NativeAdDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapts one GDT self-rendered ad to NativeAdDataAdapter: binds the app's views and media view to it and
 * passes its events on. Facts the GDT ad does not carry return fixed values, as KsNativeAdData does.
 */
public class GdtNativeAd implements NativeAdDataAdapter {
    private final NativeUnifiedADData ad;

    public GdtNativeAd(NativeUnifiedADData ad) {
        this.ad = ad;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        // Precondition: container.getContainer() must be a NativeAdContainer; params and
        // clickableViews go through unchanged.
        ad.bindAdToView(context, (NativeAdContainer) container.getContainer(), params, clickableViews);
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, final ZjNativeAdMediaListener listener) {
        // Autoplay starts muted; every other VideoOption setting keeps the builder default.
        VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).build();
        // Each GDT media event is forwarded to the like-named Zj call; a null listener is allowed
        // and simply drops every event.
        ad.bindMediaView((MediaView) mediaView.getContainer(), option, new NativeADMediaListener() {
            @Override public void onVideoInit() { if (listener != null) listener.onZjVideoInit(); }
            @Override public void onVideoLoading() { if (listener != null) listener.onZjVideoLoading(); }
            @Override public void onVideoReady() { if (listener != null) listener.onZjVideoReady(); }
            @Override public void onVideoLoaded(int duration) { if (listener != null) listener.onZjVideoLoaded(duration); }
            @Override public void onVideoStart() { if (listener != null) listener.onZjVideoStart(); }
            @Override public void onVideoPause() { if (listener != null) listener.onZjVideoPause(); }
            @Override public void onVideoResume() { if (listener != null) listener.onZjVideoResume(); }
            @Override public void onVideoCompleted() { if (listener != null) listener.onZjVideoCompleted(); }
            // The error code and message are copied as they are into a ZjAdError.
            @Override public void onVideoError(AdError error) { if (listener != null) listener.onZjVideoError(new ZjAdError(error.getErrorCode(), error.getErrorMsg())); }
            @Override public void onVideoStop() { if (listener != null) listener.onZjVideoStop(); }
            @Override public void onVideoClicked() { if (listener != null) listener.onZjVideoClicked(); }
        });
    }

    @Override
    public void setNativeAdEventListener(final ZjNativeAdEventListener listener) {
        // onADExposed is reported as onZjAdShown; the other three keep their names. A null
        // listener drops the events.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override public void onADExposed() { if (listener != null) listener.onZjAdShown(); }
            @Override public void onADClicked() { if (listener != null) listener.onZjAdClicked(); }
            @Override public void onADError(AdError error) { if (listener != null) listener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg())); }
            @Override public void onADStatusChanged() { if (listener != null) listener.onZjAdStatusChanged(); }
        });
    }

    /**
     * ECPM and its level are fixed values, not read from the ad.
     */
    @Override public int getECPM() { return -1; }
    @Override public String getECPMLevel() { return ""; }
    @Override public String getTitle() { return ad.getTitle(); }
    @Override public String getDesc() { return ad.getDesc(); }
    @Override public String getIconUrl() { return ad.getIconUrl(); }
    @Override public String getImgUrl() { return ad.getImgUrl(); }

    @Override
    public List<String> getImgList() {
        // Always returns a new list. When GDT gives no image list, it holds the single getImgUrl
        // value instead, so with a null list and one image URL the result is a one-item list with
        // that URL; that value may itself be null.
        List<String> list = new ArrayList<>();
        List<String> imgs = ad.getImgList();
        if (imgs != null && !imgs.isEmpty()) {
            list.addAll(imgs);
        } else {
            list.add(ad.getImgUrl());
        }
        return list;
    }

    @Override public int getAdPatternType() { return ad.getAdPatternType(); }
    @Override public boolean isAppAd() { return ad.isAppAd(); }
    @Override public int getAppStatus() { return ad.getAppStatus(); }
    /**
     * Price, score, download count, picture size, video duration and CTA text are fixed values,
     * not read from the ad.
     */
    @Override public double getAppPrice() { return 0; }
    @Override public int getAppScore() { return 0; }
    @Override public long getDownloadCount() { return 0; }
    @Override public int getProgress() { return ad.getProgress(); }
    /**
     * Lifecycle calls go straight to the wrapped ad.
     */
    @Override public void resume() { ad.resume(); }
    @Override public void destroy() { ad.destroy(); }
    @Override public int getPictureWidth() { return 0; }
    @Override public int getPictureHeight() { return 0; }
    @Override public int getVideoDuration() { return 0; }
    @Override public String getCTAText() { return ""; }
}
