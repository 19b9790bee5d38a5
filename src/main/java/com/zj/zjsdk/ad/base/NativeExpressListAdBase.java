/*
 * Base for adapters that load several native express ads at once: loadAd(count) asks the platform
 * for count ads. Unlike the single-ad bases, its load, show, click and close methods only add
 * events to the AdLog and push it; they never call the app's listener. Only errors reach that
 * listener, and during loading they go to adapterListener instead. No error code places a limit on
 * the slot here.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

/**
 * Base of a list of native express ads: loadAd(count) hands the loaded ads to the listener at once. While
 * loading, an error goes to adapterListener so that the facade can try the slot's next ad.
 */
public abstract class NativeExpressListAdBase extends BaseAd {
    public ZjNativeExpressAdListListener adListener;
    protected ZjSize size;
    protected boolean autoPlay = true;
    public String zj_pm;
    public RewardVideoAd.AdLoadFailListener adapterListener;
    /**
     * While true, errors go to adapterListener (when one is set) rather than adListener.
     */
    public boolean isAdLoading;
    AdLog adLog;

    public NativeExpressListAdBase(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, null);
        this.adListener = adListener;
        this.adType = "NativeExpressAd";
        adLog = new BasicAdLog(null, posId);
        adLog.adType = AdLog.AD_TYPE_NATIVE_EXPRESS;
    }

    /**
     * count is the number of ads asked for in one request.
     */
    public abstract void loadAd(int count);

    public void setSize(ZjSize size) {
        this.size = size;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlatAndId(String plat, String _posId) {
        zj_pm = plat;
        adLog.placement = plat;
        adLog.adId = _posId;
        zjPosId = _posId;
        // Every call logs and pushes a start event.
        adLog.addEvent(AdLog.EVENT_START, "onZjAdStart");
        super.onZjPushLog(adLog);
    }

    @Override
    protected void onZjAdLoaded() {
        adLog.addEvent(AdLog.EVENT_LOAD, "onZjAdLoaded");
        super.onZjPushLog(adLog);
    }

    @Override
    protected void onZjAdShow() {
        adLog.addEvent(AdLog.EVENT_SHOW, "onZjAdShow");
        super.onZjPushLog(adLog);
    }

    @Override
    protected void onZjAdClicked() {
        adLog.addEvent(AdLog.EVENT_CLICK, "onZjAdClicked");
        super.onZjPushLog(adLog);
    }

    /**
     * Declared here rather than overridden. A close is logged as a finish event.
     */
    protected void onZjAdClosed() {
        adLog.addEvent(AdLog.EVENT_FINISH, "onZjAdClosed");
        super.onZjPushLog(adLog);
    }

    @Override
    protected void onZjAdError(ZjAdError adError) {
        // Errors are logged and pushed before routing.
        adLog.addEvent(AdLog.EVENT_ERROR, adError.getErrorCode() + ":" + adError.getErrorMsg());
        super.onZjPushLog(adLog);
        // During loading, the facade's adapterListener gets the failure with this slot and
        // platform, and the app does not. Otherwise the app's listener gets it.
        if (isAdLoading && adapterListener != null) {
            adapterListener.onAdLoadFail(posId, zj_pm, adError);
        } else if (adListener != null) {
            adListener.onZjAdError(adError);
        }
    }
}
