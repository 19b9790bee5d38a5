/*
 * Base for platform interstitial adapters. Subclasses load and show, then call the listener
 * methods here, which forward to the app's listener. Show, click and error events are also added
 * to an AdLog, which is pushed after each one. setPlatAndId records the platform and its ad id and
 * logs the start. An error raised while isAdLoading is set and an adapterListener exists goes to
 * that listener instead of the app, and some error codes first put a limit on the slot in the SDK
 * config.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.util.HashSet;

/**
 * Interstitial ad base. Like BannerAd, events go through adListener, and while loading an error goes to
 * adapterListener so that the facade can try the slot's next ad.
 */
public abstract class InterstitialAdBase extends BaseAd implements ZjInterstitialAdListener {
    public ZjInterstitialAdListener adListener;
    protected boolean isMuted = true;
    public String zj_pm;
    public RewardVideoAd.AdLoadFailListener adapterListener;
    /**
     * Chooses the error route in onZjAdError: while true, errors go to adapterListener (when one
     * is set) rather than the app.
     */
    public boolean isAdLoading;
    AdLog adLog;

    /**
     * One set shared by every interstitial adapter, filled on first use by getPauseCodeList.
     */
    static HashSet<Integer> _pauseCodeList;

    /**
     * Error codes that, when raised during loading, make onZjAdError call addAdIdLimit(posId,
     * code, 0) before reporting the failure.
     */
    private HashSet<Integer> getPauseCodeList() {
        if (_pauseCodeList == null) {
            _pauseCodeList = new HashSet<>();
            _pauseCodeList.add(5013);
            _pauseCodeList.add(5004);
            _pauseCodeList.add(5005);
            _pauseCodeList.add(5009);
            _pauseCodeList.add(5021);
            _pauseCodeList.add(40020);
        }
        return _pauseCodeList;
    }

    public InterstitialAdBase(Activity activity, String posId, ZjInterstitialAdListener adListener) {
        super(activity, posId, null);
        this.adListener = adListener;
        this.adType = "InterstitialAd";
        // Starts with the slot id only. The placement and the platform's ad id are filled in by
        // setPlatAndId.
        adLog = new BasicAdLog(null, posId);
        adLog.adType = AdLog.AD_TYPE_INTERSTITIAL;
    }

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * Both this and showAsPopup ignore their difference and fall back to the plain showAd unless a
     * subclass overrides them.
     */
    public void showAd(Activity activity) {
        showAd();
    }

    public void showAsPopup() {
        showAd();
    }

    public void close() {
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.isMuted = autoPlayMuted;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setPlatAndId(String plat, String _posId) {
        zj_pm = plat;
        adLog.placement = plat;
        adLog.adId = _posId;
        zjPosId = _posId;
        // Each call adds a start event and pushes the log.
        adLog.addEvent(AdLog.EVENT_START, "onZjAdStart");
        super.onZjPushLog(adLog);
    }

    @Override
    public void onZjAdLoaded() {
        if (adListener != null) {
            adListener.onZjAdLoaded();
        }
    }

    @Override
    public void onZjAdShow() {
        if (adListener != null) {
            adListener.onZjAdShow();
        }
        adLog.addEvent(AdLog.EVENT_SHOW, "onZjAdShow");
        super.onZjPushLog(adLog);
    }

    @Override
    public void onZjAdClicked() {
        if (adListener != null) {
            adListener.onZjAdClicked();
        }
        adLog.addEvent(AdLog.EVENT_CLICK, "onZjAdClicked");
        super.onZjPushLog(adLog);
    }

    @Override
    public void onZjAdClosed() {
        if (adListener != null) {
            adListener.onZjAdClosed();
        }
    }

    @Override
    public void onZjAdError(ZjAdError adError) {
        // Every error is logged and pushed first, whichever route it then takes.
        adLog.addEvent(AdLog.EVENT_ERROR, adError.getErrorCode() + ":" + adError.getErrorMsg());
        super.onZjPushLog(adLog);
        // For example, error 5004 during loading with an adapterListener set adds the limit for
        // posId, then reports onAdLoadFail(posId, zj_pm, error), and the app hears nothing. The
        // same error after loading reaches only the app's listener, with no limit added.
        if (isAdLoading && adapterListener != null) {
            if (getPauseCodeList().contains(adError.getErrorCode())) {
                ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 0);
            }
            adapterListener.onAdLoadFail(posId, zj_pm, adError);
        } else if (adListener != null) {
            adListener.onZjAdError(adError);
        }
    }
}
