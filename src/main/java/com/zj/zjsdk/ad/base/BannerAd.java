/*
 * Base for banner ads that keeps one AdLog per instance and pushes it to the event reporter at
 * start, show, click and error. It gives BaseAd a null listener and delivers every callback
 * through its own ZjBannerAdListener instead. Errors split on isAdLoading: while a load is in
 * progress they record a per-slot limit in ZjSdkConfig and go to adapterListener, otherwise they
 * reach the app listener. setPlatAndId fills in the placement and id that later pushes of the log
 * carry.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.ad.base.RewardVideoAd.AdLoadFailListener;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.util.HashSet;

public abstract class BannerAd extends BaseAd  implements ZjBannerAdListener {


    protected ZjBannerAdListener adListener;
    protected ViewGroup bannerContainer;
    protected String platform;
    protected int refreshInterval;

    /**
     * Shared by every banner instance and built on the first call of getPauseCodeList.
     */
    static HashSet<Integer> _pauseCodeList;

    AdLog adLog;

    /**
     * Returns the error codes that, during a load, record a limit with detail 0 on the slot; the
     * set is filled once and then reused.
     */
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

    public BannerAd(Activity activity, String posId, ZjBannerAdListener adListener) {
        this(activity, posId, adListener, null);
    }

    public void loadAD(){

    }

    public void refreshBanner(){

    }

    public void setRefresh(int interval) {
        this.refreshInterval = interval;

    }

    public BannerAd(Activity activity, String posId, ZjBannerAdListener adListener, ViewGroup bannerContainer) {
        // The base gets a null listener, so BaseAd's own forwarding stays silent and the overrides
        // below do the delivery.
        super(activity, posId, null);
        this.adListener = adListener;
        this.setBannerContainer(bannerContainer);
        this.adType = "BannerAD";//category
        adLog = new BasicAdLog(platform, posId);
        // Placement and ad id stay unset on the log until setPlatAndId runs.
        adLog.adType = "Banner";

    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public String zj_pm;

    public void setPlatAndId(String plat, String _posId){
        zj_pm = plat;
        adLog.placement = plat;
        adLog.adId = _posId;
        zjPosId = _posId;

        // The start event is pushed at once, so it carries the placement and id just stored.
        adLog.addEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(adLog);
    }

    /**
     * 广告拉取成功
     */
    @Override
    public void onZjAdLoaded() {


        if (this.adListener != null) {
            this.adListener.onZjAdLoaded();
        }
    }

    /**
     * 展示成功
     */
    @Override
    public void onZjAdShow() {


        if (this.adListener != null) {
            this.adListener.onZjAdShow();
        }

        adLog.addEvent("Event_Show", "onZjAdShow");
        super.onZjPushLog(adLog);

    }

    /**
     * 广告被点击
     */
    @Override
    public void onZjAdClicked() {


        if (this.adListener != null) {
            this.adListener.onZjAdClicked();
        }

        adLog.addEvent("Event_Click", "onZjAdClicked");
        super.onZjPushLog(adLog);

    }

    /**
     * 广告加载或展示时出错
     */
    @Override
    public void onZjAdError(ZjAdError adError) {

        // While loading, the error is kept from the app listener: it may become a slot limit and
        // is handed to adapterListener, so the caller of this adapter decides what happens next.
        if(isAdLoading) {

            // A listed code such as 5004 records a limit with detail 0 under this instance's
            // posId.
            if(getPauseCodeList().contains(adError.getErrorCode()))
            {
                ZjSdkConfig.instance().addAdIdLimit(posId, adError.getErrorCode(), 0);
            }

            // For code 6000 the message is searched for four sub-codes in the order shown and only
            // the first match is recorded; a message holding both 100135 and 106001 records
            // 100135. The message must not be null for this code.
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

            if(adapterListener != null){
                // zj_pm is whatever setPlatAndId last stored, or null if it never ran.
                adapterListener.onAdLoadFail(posId, zj_pm, adError);
            }

        }else {
            // Outside a load the error reaches the app listener and is logged, and no slot limit
            // is recorded.
            if (this.adListener != null) {
                this.adListener.onZjAdError(adError);
            }

            adLog.addEvent("Event_Error", adError.getErrorCode() + ":" + adError.getErrorMsg());
            super.onZjPushLog(adLog);
        }

    }

    /**
     * 广告被关闭
     */
    @Override
    public void onZjAdClosed() {

        if(this.adListener != null){
            this.adListener.onZjAdClosed();
        }
    }

    /**
     * When null, load-phase errors are only limited and logged and reach no listener.
     */
    public AdLoadFailListener adapterListener;
    /**
     * Chooses the error route in onZjAdError; nothing in this class sets or clears it.
     */
    public boolean isAdLoading;
}
