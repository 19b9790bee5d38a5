package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdError;

/** Stand-in for the Sigmob SDK's WindSplashADListener. */
public interface WindSplashADListener {
    void onSplashAdSuccessPresent();

    void onSplashAdSuccessLoad();

    void onSplashAdFailToLoad(WindAdError error, String placementId);

    void onSplashAdClicked();

    void onSplashClosed();
}
