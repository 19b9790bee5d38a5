/*
 * Callbacks a splash ad sends: loaded, shown, clicked, dismissed, countdown over, load timeout,
 * and error.
 */
package com.zj.zjsdk.ad;

/**
 * Callbacks of a splash ad.
 */
public interface ZjSplashAdListener {
    void onZjAdLoaded();

    void onZjAdShow();

    void onZjAdClicked();

    void onZjAdDismissed();

    void onZjAdTickOver();

    void onZjAdLoadTimeOut();

    void onZjAdError(ZjAdError error);
}
