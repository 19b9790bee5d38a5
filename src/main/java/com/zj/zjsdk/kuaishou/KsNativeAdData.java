/*
 * Adapts one KsNativeAd to the NativeAdDataAdapter interface used by the native ad layer, so
 * callers can read text, images and metrics and bind views without using SDK types. bindAdToView
 * registers the caller's views with the SDK and turns its click and show callbacks into events for
 * the listener set through setNativeAdEventListener. bindMediaView puts the SDK's video view into
 * a ZjMediaView, but only for video material. Several getters return fixed values instead of SDK
 * data. The event listener is read only when a callback fires, so it can be set before or after
 * binding.
 */
package com.zj.zjsdk.kuaishou;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.nativead.NativeAdDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdData implements NativeAdDataAdapter {
    KsNativeAdData(final KsNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    private KsNativeAd nativeAd;
    private ZjNativeAdEventListener eventListener;
    private ZjNativeAdMediaListener mediaListener;

    @Override
    public void bindAdToView(Context context, final ZjNativeAdContainer container, FrameLayout.LayoutParams l, List<View> views) {
        // The SDK gets the container's inner view group and the caller's views; the anonymous
        // listener reads eventListener at the moment each event fires.
        nativeAd.registerViewForInteraction(container.getContainer(), views, new KsNativeAd.AdInteractionListener() {
            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }

            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (eventListener != null) {
                    eventListener.onZjAdClicked();
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (eventListener != null) {
                    eventListener.onZjAdShown();
                }
            }
        });
    }

    @Override
    public void bindMediaView(ZjMediaView videoView, final ZjNativeAdMediaListener listener) {
        // The stored listener is not read by the callbacks below; they call the passed listener
        // directly.
        this.mediaListener = listener;
        // material type 1 is a video ad
        if (nativeAd.getMaterialType() == 1) {
            nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayComplete() {
                    if (listener != null) {
                        listener.onZjVideoCompleted();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    if (listener != null) {
                        listener.onZjVideoError(new ZjAdError(code, "errormsg:" + extra));
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    if (listener != null) {
                        listener.onZjVideoStart();
                    }
                }
            });
            // The video view is built with sound off and with dataFlowAutoStart disabled.
            KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(false)
                    .build();
            View view = nativeAd.getVideoView(videoView.getContext(), config);
            // A view that already has a parent is skipped, because adding it again would throw.
            // The container is cleared only when the new view will actually be placed in it.
            if (view != null && view.getParent() == null) {
                videoView.getContainer().removeAllViews();
                videoView.getContainer().addView(view);
            }
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getAdPatternType() {
        int adPattern;
        // Video material (type 1) maps to pattern 2, and every other material maps to pattern 1.
        if (nativeAd.getMaterialType() == 1) {
            adPattern = 2;
        } else {
            adPattern = 1;
        }
        return adPattern;
    }


    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public int getAppScore() {
        // The score goes through its text form, so any value whose text is not a plain integer,
        // such as 4.5, throws NumberFormatException.
        return Integer.parseInt("" + nativeAd.getAppScore());
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getDesc() {
        return nativeAd.getAdDescription();
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public int getECPM() {
        return nativeAd.getECPM();
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getAppIconUrl();
    }

    @Override
    public List<String> getImgList() {
        List<String> list = new ArrayList<String>();
        // URLs are added in the SDK's image order. The returned list is new on each call and empty
        // when there are no images.
        if (nativeAd != null && nativeAd.getImageList().size() > 0) {
            for (KsImage temp : nativeAd.getImageList()) {
                list.add(temp.getImageUrl());
            }
        }
        return list;
    }

    @Override
    public String getImgUrl() {
        // The list is rebuilt for each getImgList call here. When it is empty, the app icon URL is
        // returned as the main image.
        if (getImgList() != null && getImgList().size() > 0) {
            return getImgList().get(0);
        } else {
            return nativeAd.getAppIconUrl();
        }
    }

    @Override
    public int getPictureHeight() {
        // Height and width come from the video dimensions whatever the material type.
        return nativeAd.getVideoHeight();
    }

    @Override
    public int getPictureWidth() {
        return nativeAd.getVideoWidth();
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public String getTitle() {
        return nativeAd.getAppName();
    }

    @Override
    public int getVideoDuration() {
        return nativeAd.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        // Only ads whose interaction type is a download are reported as app ads.
        return nativeAd.getInteractionType() == KsNativeAd.InteractionType.DOWNLOAD;
    }

    @Override
    public void resume() {

    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        this.eventListener = listener;
    }
}
