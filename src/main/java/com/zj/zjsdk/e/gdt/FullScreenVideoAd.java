/*
 * Shows a full-screen interstitial through UnifiedInterstitialAD and passes its load, exposure,
 * click, close, cache, completion and error events to the base class's onZjAd* callbacks. loadAd
 * replaces any earlier ad object, applies video settings from VideoDurationConfig and starts
 * loading, and showAd may then display the ad once per load. onADReceive attaches the download
 * confirm listener when confirm_dialog is set and registers this object as media listener for
 * video ads.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;

public class FullScreenVideoAd extends com.zj.zjsdk.ad.base.FullScreenVideoAd implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private UnifiedInterstitialAD interstitialAD;
    private boolean shown;

    public FullScreenVideoAd(Activity activity, String posid, ZjFullScreenVideoAdListener adListener) {
        super(activity, posid, adListener);
    }
    /**
     * Any previous ad is closed and destroyed before a new one is created, so only one ad object
     * is held at a time.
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

    /**
     * Must run after createAd, because it configures the interstitialAD field that createAd sets.
     * Autoplay is passed as false, and duration bounds and play policy come from
     * VideoDurationConfig.
     */
    private void configureVideo(){
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption videoOption = VideoDurationConfig.buildVideoOption(false);
        interstitialAD.setVideoOption(VideoDurationConfig.buildVideoOption(false));
        interstitialAD.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        interstitialAD.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        interstitialAD.setVideoPlayPolicy(VideoDurationConfig.getNetworkPolicy(1, getActivity()));
    }

    @Override
    public void loadAd() {
        this.createAd();
        configureVideo();
        interstitialAD.loadFullScreenAD();
        // shown is cleared after the request starts, which allows one showAd per load.
        shown = false;
    }

    @Override
    public void showAd() {
        // Before any loadAd the base class is told the ad is not loaded. A second showAd for the
        // same load reports zjAdHasShown instead of showing again.
        if(interstitialAD != null){
            if(!shown){
                interstitialAD.showFullScreenAD(getActivity());
                shown = true;
            }else
                zjAdHasShown();
        }else
            zjAdNotLoaded();
    }

    @Override
    public void onADReceive() {
        onZjAdLoaded();
        // The download confirm listener is attached only when the base class's confirm_dialog flag
        // is set.
        if (super.confirm_dialog){
            interstitialAD.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
        // pattern type 2 is a video ad
        if (interstitialAD.getAdPatternType() == 2)
            interstitialAD.setMediaListener(this);
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onVideoCached() {
        onZjAdVideoCached();
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onNoAD(AdError adError) {
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADExposure() {
        onZjAdShow();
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
    public void onVideoReady(long videoDuration) {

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
    public void onVideoError(AdError videoError) {
        // Video errors go through the same onZjAdError path as load failures, with the network's
        // code and message.
        onZjAdError(new ZjAdError(videoError.getErrorCode(), videoError.getErrorMsg()));
    }

    @Override
    public void onRenderFail() {
        // Render failures are reported as code 6000.
        onZjAdError(new ZjAdError(6000, "视频渲染失败"));
    }
}
