/*
 * Loads one KsAdSDK interstitial ad and shows it at most once per load, forwarding click, show,
 * close and skip events to InterstitialAdBase. loadAd drops any previous ad, sends the request and
 * clears the shown flag, and onInterstitialAdLoad stores the first ad. showAd, showAd(Activity)
 * and showAsPopup all follow the same path: report not loaded, report already shown, or show now.
 * Both a skip and a close are reported as a close.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;

import java.util.List;

public class InterstitialAd extends InterstitialAdBase implements KsInterstitialAd.AdInteractionListener, KsLoadManager.InterstitialAdListener {
    private final static String TAG = "f";
    private boolean shown;
    private KsInterstitialAd interstitialAd;


    public InterstitialAd(Activity activity, String adId, ZjInterstitialAdListener adListener) {
        super(activity, adId, adListener);
    }


    // 创建广告请求参数
    private void requestInterstitialAd() {
        // Dropping the old ad makes showAd report not-loaded until the new response arrives.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, this);
    }

    private void showInterstitial() {
        // The interstitial's video plays with sound enabled.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .build();
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(this);
            interstitialAd.showInterstitialAd(getActivity(), config);
        } else {
            onZjAdError(new ZjAdError(40003, "暂无可用插屏广告，请等待缓存加载或者重新刷新"));
        }

    }

    @Override
    public void close() {

    }

    @Override
    public void loadAd() {
        requestInterstitialAd();
        // Cleared after the request so that the next ad can be shown even if the previous one
        // already was.
        shown = false;

    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdClosed() {
        onZjAdClosed();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
        if (list != null && list.size() > 0) {
            interstitialAd = list.get(0);
        }
        // Loaded is reported for every response. With a null or empty list the ad stays null, so a
        // later showAd goes to zjAdNotLoaded.
        onZjAdLoaded();
    }

    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSkippedAd() {
        // A skip is reported as a close, the same as onAdClosed.
        onZjAdClosed();
    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayError(int code, int extra) {

    }

    @Override
    public void onVideoPlayStart() {

    }


    @Override
    public void showAd() {
        if (interstitialAd != null) {
            // The flag is set right after showing, so a second showAd before the next loadAd gives
            // zjAdHasShown.
            if (!shown) {
                showInterstitial();
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        // The given activity is not used; the ad is shown on getActivity().
        showAd();
    }

    @Override
    public void showAsPopup() {
        showAd();
    }
}
