/*
 * Events a native ad reports to the listener set through setNativeAdEventListener.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdEventListener {
    void onZjAdShown();
    void onZjAdClicked();
    void onZjAdError(ZjAdError adError);
    void onZjAdStatusChanged();
}
