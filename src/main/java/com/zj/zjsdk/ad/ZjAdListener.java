/*
 * Callbacks for an ad's load, failure, click and show events.
 */
package com.zj.zjsdk.ad;

public interface ZjAdListener {
    void onZjAdLoaded();

    void onZjAdError(ZjAdError error);

    void onZjAdClicked();

    void onZjAdShow();

}
