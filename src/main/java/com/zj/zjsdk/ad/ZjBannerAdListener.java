/*
 * Banner callbacks; same as ZjAdListener plus onZjAdClosed, without extending it.
 */
package com.zj.zjsdk.ad;

public interface ZjBannerAdListener {
    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    void onZjAdClicked();

    void onZjAdClosed();

    void onZjAdShow();
}
