/*
 * Base for full-screen video ads that forwards events to a ZjFullScreenVideoAdListener and pushes
 * one AdLog per instance at start, show, click, video completion and error. The listener is also
 * handed to BaseAd, so loaded, show and click travel through BaseAd's forwarding, while closed,
 * cached and completion call the field directly. Errors follow the same rule as banners: while
 * isAdLoading is true an error may record a slot limit in ZjSdkConfig and goes to adapterListener;
 * once onZjAdLoaded clears the flag, errors reach the app listener.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.ad.base.RewardVideoAd.AdLoadFailListener;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.util.HashSet;

public abstract class FullScreenVideoAd extends BaseAd {

    protected String platform;

    public ZjFullScreenVideoAdListener adListener;

    /**
     * Static, so one set serves every instance; filled on the first call of getPauseCodeList.
     */
    static HashSet<Integer> _pauseCodeList;

    AdLog adLog;

    private  HashSet<Integer> getPauseCodeList(){
        if(_pauseCodeList == null){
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

    public void loadAd(){

    }

    public void showAd(){

    }

    public FullScreenVideoAd(Activity activity, String posId, ZjFullScreenVideoAdListener adListener) {

        super(activity, posId, adListener);
        // Kept in a field of its own type so the closed, cached and complete calls, which BaseAd
        // lacks, can reach it.
        this.adListener = adListener;
        this.adType = "FullScreenVideoAd";
        adLog = new BasicAdLog(platform, posId);
        adLog.adType = "FullScreenVideo";
    }


    public String zj_pm;

    /**
     * Sets the placement and id on the log and pushes the start event; unlike the banner version
     * it leaves zjPosId untouched.
     */
    public void setPlatAndId(String plat, String _posId){
        zj_pm = plat;
        adLog.placement = plat;
        adLog.adId = _posId;
        adLog.addEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(adLog);
    }
    /**
     * Clearing the flag ends the load phase, so any later error goes to the app listener instead
     * of being treated as a load failure.
     */
    protected void onZjAdLoaded() {
        super.onZjAdLoaded();
        isAdLoading = false;


    }

    protected void onZjAdShow() {
        super.onZjAdShow();

        adLog.addEvent("Event_Show", "onZjAdShow");
        super.onZjPushLog(adLog);
    }

    protected void onZjAdClicked() {
        super.onZjAdClicked();

        adLog.addEvent("Event_Click", "onZjAdClicked");
        super.onZjPushLog(adLog);
    }

    protected void onZjAdClosed() {
        if(adListener != null){
            adListener.onZjAdClosed();
        }
    }

    protected void onZjAdVideoCached() {
        if(adListener != null){
            adListener.onZjAdVideoCached();
        }
    }

    protected void onZjAdVideoComplete() {
        if(adListener != null){
            adListener.onZjAdVideoComplete();
        }

        // The completion event is named Event_finish, with a lower-case suffix unlike the other
        // event names.
        adLog.addEvent("Event_finish", "onZjAdVideoComplete");
        super.onZjPushLog(adLog);
    }

    public AdLoadFailListener adapterListener;
    public boolean isAdLoading;

    @Override
    protected void onZjAdError(ZjAdError adError) {

        // Load-phase errors skip the app listener, so the adapter's caller decides what happens
        // next.
        if(isAdLoading) {

            if(getPauseCodeList().contains(adError.getErrorCode()))
            {
                ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 0);
            }

            // Only the first sub-code found in the message is recorded, checked in the order
            // shown; the message must not be null for code 6000.
            if(adError.getErrorCode() == 6000){
                //分析

                String msg = adError.getErrorMsg();
                if(msg.contains("100133")){
                    ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 100133);
                }
                else if(msg.contains("100135")){
                    ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 100135);
                }
                else if(msg.contains("100126")){
                    ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 100126);
                }
                else if(msg.contains("106001")){
                    ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 106001);
                }
            }

            adLog.addEvent("Event_Error", adError.getErrorCode() + ":" + adError.getErrorMsg());
            super.onZjPushLog(adLog);

            // Without adapterListener a load-phase error reaches no listener at all.
            if(adapterListener != null){
                adapterListener.onAdLoadFail(posId, zj_pm, adError);
            }

        }else {
            // After loading, errors are logged as well, but no slot limit is recorded.
            if (this.adListener != null) {
                this.adListener.onZjAdError(adError);
            }

            adLog.addEvent("Event_Error", adError.getErrorCode() + ":" + adError.getErrorMsg());
            super.onZjPushLog(adLog);
        }

    }
}
