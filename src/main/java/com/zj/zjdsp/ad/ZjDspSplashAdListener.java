/*
 * Callbacks a splash ad reports to the app; ZjDspSplashAd forwards its events here and skips the
 * call when no listener was given.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspSplashAdListener {
    void onSplashAdClicked();
    void onSplashAdDismissed();

    void onSplashAdError(ZjDspAdError error);

    void onSplashAdLoaded();

    void onSplashAdShow();

    void onSplashAdSkip();

    void onSplashAdTickOver();

    void onSplashAdTimeOut();
}
