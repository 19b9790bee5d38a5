/*
 * Loads and shows an interstitial through UnifiedInterstitialAD, either as a normal show or as a
 * popup, and passes render, click, close and error events to the base class's onZjAd* callbacks.
 * loadAd replaces any earlier ad object and applies a video option built from the base class's
 * isMuted flag, with duration bounds of 10 and 30. It then starts loading. showAd and showAsPopup
 * share one shown flag, so the ad can be displayed once per load by either. getVideoPlayPolicy is
 * a static helper that turns an auto-play policy into the value passed to setVideoPlayPolicy.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.InterstitialAdBase;

public class InterstitialAd extends InterstitialAdBase implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private final static String TAG = "j";
    private UnifiedInterstitialAD interstitialAD;
    private boolean shown;

    public InterstitialAd(Activity activity, String posid, ZjInterstitialAdListener adListener) {
        super(activity, posid, adListener);
    }

    // maps the auto-play policy to a play policy; policy 0 plays automatically only on Wi-Fi
    public static int getVideoPlayPolicy(int videoPolicy, Context context) {
        // Policy 1 returns 1 and policy 2 returns 2. Any other value except 0 returns 0. Policy 0
        // returns 1 on a connected Wi-Fi network and 2 otherwise, including when no Wi-Fi info is
        // returned.
        int connnectiontype = 1;
        if (videoPolicy == 1)
            return 1;
        else if (videoPolicy == 0) {
            // Only policy 0 reads the context, so only that branch needs a non-null one.
            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null && mWifi.isConnected())
                connnectiontype = 1;
            else
                connnectiontype = 2;
        } else if (videoPolicy == 2) {
            connnectiontype = 2;
        } else {
            connnectiontype = 0;
        }
        return connnectiontype;
    }

    /**
     * Any previous ad is closed and destroyed before a new one is created, so each load starts
     * from a fresh object.
     */
    private UnifiedInterstitialAD createAd() {
        if (interstitialAD != null) {
            interstitialAD.close();
            interstitialAD.destroy();
            interstitialAD = null;
        }
        interstitialAD = new UnifiedInterstitialAD(getActivity(), posId, this);
        return this.interstitialAD;
    }

    private void configureVideo() {
        VideoOption.Builder builder = new VideoOption.Builder();
        // isMuted comes from the base class. The auto-play policy set here is read back below, so
        // with 1 the resolved play policy is also 1 and the network is never checked.
        VideoOption videoOption = builder.setAutoPlayMuted(super.isMuted)
                //设置是否允许在4G网络下自动播放
                .setAutoPlayPolicy(1)
                //设置详情页视频是否有声播放
                .setDetailPageMuted(false)
                .build();
        interstitialAD.setVideoOption(videoOption);
        interstitialAD.setMinVideoDuration(10);
        interstitialAD.setMaxVideoDuration(30);
        interstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy(), getActivity()));
    }

    @Override
    public void loadAd() {
        createAd();
        configureVideo();
        interstitialAD.loadAD();
        // shown is reset only after the new request starts, which allows one display per load.
        shown = false;
    }

    @Override
    public void showAd() {
        // Before any loadAd the base class is told the ad is not loaded. A repeat show for the
        // same load reports zjAdHasShown.
        if (interstitialAD != null) {
            if (!shown) {
                interstitialAD.show();
                shown = true;
            } else
                zjAdHasShown();
        } else
            zjAdNotLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is ignored, and the call behaves exactly like showAd().
        showAd();
    }

    @Override
    public void showAsPopup() {
        // Shares shown with showAd, so after a popup show a later showAd reports zjAdHasShown, and
        // the reverse holds too.
        if (interstitialAD != null) {
            if (!shown) {
                interstitialAD.showAsPopupWindow();
                shown = true;
            } else
                zjAdHasShown();
        } else
            zjAdNotLoaded();
    }

    @Override
    public void close() {
        // close leaves shown unchanged, so a closed ad cannot be shown again without a new loadAd.
        if (interstitialAD != null) {
            interstitialAD.close();
        } else
            zjAdNotLoaded();
    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
        // pattern type 2 is a video ad
        if (interstitialAD.getAdPatternType() == 2)
            interstitialAD.setMediaListener(this);
        if (super.confirm_dialog) {
            interstitialAD.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
    }

    @Override
    public void onRenderSuccess() {
        // Show is reported when rendering succeeds, while onADExposure does nothing.
        onZjAdShow();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        onZjAdClicked();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClosed() {
        onZjAdClosed();
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }

    @Override
    public void onVideoError(AdError adError) {
    }

    @Override
    public void onRenderFail() {
        // Render failures are reported as code 6000.
        onZjAdError(new ZjAdError(6000, "视频渲染失败"));
    }
}
