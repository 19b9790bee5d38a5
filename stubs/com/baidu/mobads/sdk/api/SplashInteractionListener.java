package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu SDK's SplashInteractionListener. */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onLpClosed();
}
