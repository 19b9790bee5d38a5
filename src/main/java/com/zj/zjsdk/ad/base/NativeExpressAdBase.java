/*
 * Base for platform native express adapters that draw into a container. Subclass callbacks pass
 * through the methods here to the app's listener, and show, click and error events are logged and
 * pushed. The size and the auto-play flag are stored for subclasses to use when loading. Errors
 * raised while isAdLoading is set and an adapterListener exists go to that listener so the load
 * can fail over, and listed codes first limit the slot in the SDK config.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.util.HashSet;

/**
 * Native express (template) ad base, shown in a container. Like BannerAd, events go through adListener, and
 * while loading an error goes to adapterListener so that the facade can try the slot's next ad.
 */
public abstract class NativeExpressAdBase extends BaseAd implements ZjNativeExpressAdListener {
    public ZjNativeExpressAdListener adListener;
    /**
     * The view group passed to the constructor, kept for subclasses.
     */
    protected ViewGroup container;
    /**
     * Null until setSize is called.
     */
    protected ZjSize size;
    /**
     * On unless setAutoPlay(false) is called before the subclass loads.
     */
    protected boolean autoPlay = true;
    public String zj_pm;
    public RewardVideoAd.AdLoadFailListener adapterListener;
    /**
     * While true, errors go to adapterListener (when one is set) instead of the app.
     */
    public boolean isAdLoading;
    AdLog adLog;

    /**
     * One set for all native express adapters, built lazily by getPauseCodeList.
     */
    static HashSet<Integer> _pauseCodeList;

    /**
     * Codes that, during loading, limit the slot through addAdIdLimit(posId, code, 0) before the
     * failure is passed on.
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

    public NativeExpressAdBase(Activity activity, String posId, ZjNativeExpressAdListener adListener, ViewGroup container) {
        super(activity, posId, null);
        this.adListener = adListener;
        this.container = container;
        this.adType = "NativeExpressAd";
        // Created with the slot id. setPlatAndId adds the platform and the platform's ad id.
        adLog = new BasicAdLog(null, posId);
        adLog.adType = AdLog.AD_TYPE_NATIVE_EXPRESS;
    }

    public abstract void loadAd();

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
        // A start event is logged and pushed on every call.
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
        // Each error is logged before it is routed.
        adLog.addEvent(AdLog.EVENT_ERROR, adError.getErrorCode() + ":" + adError.getErrorMsg());
        super.onZjPushLog(adLog);
        // For example, code 40020 during loading adds a limit for posId and then calls
        // onAdLoadFail, so the app never sees it. Code 1002 during loading skips the limit but
        // still goes to adapterListener. After loading, errors reach only the app.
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
