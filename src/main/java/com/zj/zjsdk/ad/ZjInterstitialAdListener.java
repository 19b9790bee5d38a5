/*
 * Interstitial callbacks: ZjAdListener events plus a close notification.
 */
package com.zj.zjsdk.ad;

public interface ZjInterstitialAdListener extends ZjAdListener {
    void onZjAdClosed();
}
