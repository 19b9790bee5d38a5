/*
 * Loads one KsAdSDK full-screen video ad and plays it on request, mapping the SDK's play and page
 * events onto the base FullScreenVideoAd callbacks. loadAd sends the request, and
 * onFullScreenVideoAdLoad keeps the first ad and reports loaded and cached together. showAd plays
 * the stored ad only when the SDK reports it as enabled; otherwise the not-loaded callback fires.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;

import java.util.List;

public class FullScreenVideoAd extends com.zj.zjsdk.ad.base.FullScreenVideoAd implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener, KsLoadManager.FullScreenVideoAdListener {
    private boolean shown;
    private KsFullScreenVideoAd fullScreenAd;


    public FullScreenVideoAd(Activity activity, String adId, ZjFullScreenVideoAdListener adListener) {
        super(activity, adId, adListener);
    }

    private void requestFullScreenAd() {
        // A posId that is not a decimal long makes this throw, and the exception leaves loadAd
        // before the shown flag is reset.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, this);
    }

    @Override
    public void loadAd() {
        requestFullScreenAd();
        shown = false;
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        if (list != null && list.size() > 0) {
            fullScreenAd = list.get(0);
            super.onZjAdLoaded();
            super.onZjAdVideoCached();
        } else {
            // A null or empty list is reported as error 90000 and keeps any ad stored earlier.
            onZjAdError(new ZjAdError(90000, "广告数据为空"));
        }

    }

    @Override
    public void onPageDismiss() {
        onZjAdClosed();
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoPlayEnd() {
        onZjAdVideoComplete();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // The extra value becomes the message text; for example, code 3 with extra 5 gives an
        // error with code 3 and message "5".
        onZjAdError(new ZjAdError(code, extra + ""));
    }

    @Override
    public void onVideoPlayStart() {
        // Show is reported when playback starts, not when showAd is called.
        onZjAdShow();
    }

    @Override
    public void showAd() {
        if (fullScreenAd != null && fullScreenAd.isAdEnable()) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(this);
            // The listener is attached right before playing, so callbacks come from the ad that is
            // actually shown.
            fullScreenAd.showFullScreenVideoAd(getActivity(), null);
            shown = true;
        } else {
            zjAdNotLoaded();
        }
    }
}
