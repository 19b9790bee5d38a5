/*
 * Drives one DSP interstitial through InterstitialAdBase. getOrCreateAd makes the
 * ZjDspInterstitialAd lazily and reuses it. loadAd loads it and resets the shown flag, and each of
 * the three show methods displays it once per load, reporting zjAdHasShown on repeat calls. DSP
 * callbacks map one to one onto the onZj* events, with errors rewrapped as ZjAdError.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspInterstitialAd;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.base.InterstitialAdBase;

public class DspInterstitialAdapter extends InterstitialAdBase implements ZjDspInterstitialAdListener {
    private static final String TAG = "e";
    private ZjDspInterstitialAd dspInterstitialAd;
    /**
     * Set by the first show after a load and reset by loadAd, so each load allows one show.
     */
    private boolean shown;

    public DspInterstitialAdapter(Activity activity, String posId, ZjInterstitialAdListener zjAdListener) {
        super(activity, posId, zjAdListener);
    }

    /**
     * Passes zjPosId and posId in that order; the same instance then serves every later load, show
     * and close.
     */
    private ZjDspInterstitialAd getOrCreateAd() {
        if (dspInterstitialAd == null) {
            dspInterstitialAd = new ZjDspInterstitialAd(getActivity(), this, zjPosId, posId);
        }
        return dspInterstitialAd;
    }

    @Override
    public void close() {
        // getOrCreateAd also fills dspInterstitialAd, which the next line uses directly.
        if (getOrCreateAd() != null) {
            dspInterstitialAd.close();
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void loadAd() {
        getOrCreateAd().loadAd();
        // Reset after the load call is issued, so a show call made before the load callback is
        // still allowed.
        shown = false;
    }

    @Override
    public void onInterstitialAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onInterstitialAdClosed() {
        onZjAdClosed();
    }

    @Override
    public void onInterstitialAdError(ZjDspAdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onInterstitialAdLoaded() {
        onZjAdLoaded();
    }

    @Override
    public void onInterstitialAdShow() {
        onZjAdShow();
    }

    @Override
    public void showAd() {
        if (getOrCreateAd() != null) {
            // A second show without a new loadAd reports zjAdHasShown instead of showing again.
            if (!shown) {
                dspInterstitialAd.showAd();
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (getOrCreateAd() != null) {
            if (!shown) {
                dspInterstitialAd.showAd(activity);
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }

    @Override
    public void showAsPopup() {
        // Shares the one-show-per-load flag with both showAd variants.
        if (getOrCreateAd() != null) {
            if (!shown) {
                dspInterstitialAd.showAsPopup();
                shown = true;
            } else {
                zjAdHasShown();
            }
        } else {
            zjAdNotLoaded();
        }
    }
}
