package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.StubAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's NativeUnifiedAD: loads self-rendered native ads (picture ads with a title and
 * description). Binding an ad to its views reports exposure, and a tap on one of its clickable views a click.
 */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private int minVideoDuration, maxVideoDuration, videoPlayPolicy, containerRender;

    public NativeUnifiedAD(Activity activity, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMinVideoDuration(int seconds) { minVideoDuration = seconds; }
    public void setMaxVideoDuration(int seconds) { maxVideoDuration = seconds; }
    public void setVideoPlayPolicy(int policy) { videoPlayPolicy = policy; }
    public void setVideoADContainerRender(int render) { containerRender = render; }

    public void loadData(final int count) {
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onNoAD(StubAds.noAd());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new Data(posId + "#" + (i + 1)));
            }
            listener.onADLoaded(ads);
        });
    }

    private static class Data implements NativeUnifiedADData {
        private final String adId;
        private NativeADEventListener eventListener;
        private boolean exposed;

        Data(String adId) {
            this.adId = adId;
        }

        @Override public String getTitle() { return "GDT ad " + adId; }
        @Override public String getDesc() { return "A native ad of the GDT stand-in"; }
        @Override public String getImgUrl() { return ""; }
        @Override public List<String> getImgList() { return new ArrayList<>(); }
        @Override public String getIconUrl() { return ""; }
        @Override public boolean isAppAd() { return false; }
        @Override public int getAppStatus() { return 0; }
        @Override public int getProgress() { return 0; }
        @Override public int getAdPatternType() { return AdPatternType.NATIVE_2IMAGE_2TEXT; }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
            if (clickableViews != null) {
                for (View v : clickableViews) {
                    v.setOnClickListener(view -> {
                        if (eventListener != null) eventListener.onADClicked();
                    });
                }
            }
            // Exposure is posted once after binding, whether or not the container is on screen,
            // unlike the GDT SDK, which waits until the ad is visible.
            StubAds.post(() -> {
                if (!exposed && eventListener != null) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            });
        }

        /**
         * The body is empty, so no video plays in the MediaView and the listener is never called,
         * unlike the GDT SDK.
         */
        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override public void setDownloadConfirmListener(DownloadConfirmListener listener) { }

        /**
         * This always fails with code 0, while the GDT SDK caches the video of a video ad.
         */
        @Override
        public void preloadVideo(VideoPreloadListener listener) {
            listener.onVideoCacheFailed(0, "not a video ad");
        }

        @Override public void setVideoMute(boolean mute) { }
        @Override public void startVideo() { }
        @Override public void resume() { }
        @Override public void destroy() { eventListener = null; }
    }
}
