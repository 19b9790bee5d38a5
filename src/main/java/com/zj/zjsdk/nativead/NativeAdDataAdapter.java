package com.zj.zjsdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;

import java.util.List;

/**
 * One self-rendered native ad of a platform: its texts, pictures and app facts, and the binding of the
 * app's own views to it. ZjNativeAdData wraps one for the app.
 */
public interface NativeAdDataAdapter {
    void bindAdToView(Context context, ZjNativeAdContainer nativeAdContainer, FrameLayout.LayoutParams params, List<View> clickableViews);

    int getECPM();

    String getECPMLevel();

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    boolean isAppAd();

    int getAppStatus();

    double getAppPrice();

    int getAppScore();

    long getDownloadCount();

    int getProgress();

    void resume();

    void destroy();

    void setNativeAdEventListener(ZjNativeAdEventListener listener);

    int getPictureWidth();

    int getPictureHeight();

    int getVideoDuration();

    void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener);

    String getCTAText();
}
