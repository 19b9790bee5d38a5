package com.zj.zjsdk.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAdListener;

/**
 * Splash ad base: fetches an ad, alone or straight into a container, within fetchTimeOut ms, and passes the
 * platform's events on to the ZjSplashAdListener.
 */
public abstract class SplashAdBase extends BaseAd {
    protected ZjSplashAdListener adListener;
    protected ViewGroup container;
    protected int fetchTimeOut;
    protected boolean isFetchAdOnly;

    public SplashAdBase(Activity activity, ZjSplashAdListener adListener, String posId, int fetchTimeOut) {
        super(activity, posId, null);
        this.adListener = adListener;
        this.fetchTimeOut = fetchTimeOut;
        this.adType = "SplashAd";
    }

    public void fetchAdOnly() {
        isFetchAdOnly = true;
    }

    public void fetchAndShowIn(ViewGroup container) {
        isFetchAdOnly = false;
        this.container = container;
    }

    public void showAd(ViewGroup container) {
        this.container = container;
    }

    /** Asks for the permissions the platform needs before its splash; true when nothing is missing. */
    public boolean checkAndRequestPermission() {
        return true;
    }

    /** The answer to the request made by checkAndRequestPermission; true when the splash may go on. */
    public boolean hasAllPermissionsGranted(int requestCode, int[] grantResults) {
        return true;
    }

    @Override
    protected void onZjAdLoaded() {
        if (adListener != null) {
            adListener.onZjAdLoaded();
        }
    }

    @Override
    protected void onZjAdShow() {
        if (adListener != null) {
            adListener.onZjAdShow();
        }
    }

    @Override
    protected void onZjAdClicked() {
        if (adListener != null) {
            adListener.onZjAdClicked();
        }
    }

    protected void onZjAdDismissed() {
        if (adListener != null) {
            adListener.onZjAdDismissed();
        }
    }

    protected void onZjAdTickOver() {
        if (adListener != null) {
            adListener.onZjAdTickOver();
        }
    }

    protected void onZjAdLoadTimeOut() {
        if (adListener != null) {
            adListener.onZjAdLoadTimeOut();
        }
    }

    @Override
    protected void onZjAdError(ZjAdError adError) {
        if (adListener != null) {
            adListener.onZjAdError(adError);
        }
    }
}
