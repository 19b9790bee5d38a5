package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Stand-in for Tencent GDT's splash ad listener (an outside ad network). */
public interface SplashADListener {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADTick(long millisToFinish);

    void onNoAD(AdError adError);
}
