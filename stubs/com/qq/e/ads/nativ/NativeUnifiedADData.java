package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.List;

/** Stand-in for the GDT SDK's NativeUnifiedADData: one self-rendered native ad. */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getImgUrl();

    /** The pictures of a three-picture ad; empty for the others. */
    List<String> getImgList();

    String getIconUrl();

    boolean isAppAd();

    int getAppStatus();

    int getProgress();

    int getAdPatternType();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void setDownloadConfirmListener(DownloadConfirmListener listener);

    void preloadVideo(VideoPreloadListener listener);

    void setVideoMute(boolean mute);

    void startVideo();

    void resume();

    void destroy();
}
