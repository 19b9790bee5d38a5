package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.StubAds;

/**
 * Stand-in for the GDT SDK's UnifiedInterstitialAD (interstitial and full-screen video). Loading reports
 * the ad received, rendered and cached; showing it plays it through: opened, exposure, then closed, as when
 * the user watches it and closes it. close() closes a shown ad.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration, maxVideoDuration, videoPlayPolicy;
    private boolean loaded, open, fullScreen;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) { this.videoOption = videoOption; }
    public void setMinVideoDuration(int seconds) { minVideoDuration = seconds; }
    public void setMaxVideoDuration(int seconds) { maxVideoDuration = seconds; }
    public void setVideoPlayPolicy(int policy) { videoPlayPolicy = policy; }
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) { this.mediaListener = mediaListener; }
    public void setDownloadConfirmListener(DownloadConfirmListener listener) { }

    /**
     * The pattern depends only on which load method ran, unlike the GDT SDK, which reports the
     * pattern of the ad it served.
     */
    public int getAdPatternType() {
        return fullScreen ? AdPatternType.NATIVE_VIDEO : AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        this.fullScreen = fullScreen;
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onNoAD(StubAds.noAd());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
            listener.onVideoCached();
        });
    }

    public void show() {
        play();
    }

    public void showAsPopupWindow() {
        play();
    }

    /**
     * The activity argument is ignored, unlike the GDT SDK, which shows the ad in the given
     * activity.
     */
    public void showFullScreenAD(Activity activity) {
        play();
    }

    private void play() {
        if (!loaded) {
            return;
        }
        loaded = false;
        open = true;
        StubAds.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
            close();
        });
    }

    public void close() {
        if (open) {
            open = false;
            listener.onADClosed();
        }
    }

    public void destroy() {
        loaded = false;
        open = false;
    }
}
