/*
 * Base for express full-video feed ads built on BaseAd. The constructors store the position id,
 * the optional size and the app listener, and create one AdLog tagged "ExpressFullVideoFeed".
 * setPlatAndId then fills that log's placement and ad id and pushes a start event. While
 * isAdLoading is true, onZjAdError keeps errors away from the app listener: it records limits in
 * ZjSdkConfig for selected codes, logs the error and passes it to adapterListener. onZjAdLoaded
 * clears the flag, so later errors reach adListener.
 */
package com.zj.zjsdk.expressfeed;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.BaseAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public abstract class ExpressFullVideoFeedAdBase extends BaseAd {
    protected ZjAdListener baseAdListener;
    protected String posId;
    protected String adType;
    protected ZjExpressFeedFullVideoListener adListener;
    protected ZjSize viewSize;
    protected JSONObject params;
    protected String platform;
    public RewardVideoAd.AdLoadFailListener adapterListener;
    AdLog adLog;
    /**
     * Static, so every instance of this class shares one set; getPauseCodeList fills it on first
     * use.
     */
    static HashSet<Integer> _pauseCodeList;
    public boolean isAdLoading;
    public String zj_pm;         //运营平台
    public String zj_posId;         //运营ID
    /**
     * Builds the six-code set only when the static field is still null; later calls return that
     * same set.
     */
    private HashSet<Integer> getPauseCodeList(){
        if(_pauseCodeList==null){
            _pauseCodeList = new HashSet<Integer>();
            _pauseCodeList.add(5013);
            _pauseCodeList.add(5004);
            _pauseCodeList.add(5005);
            _pauseCodeList.add(5009);
            _pauseCodeList.add(5021);
            _pauseCodeList.add(40020);
        }
        return _pauseCodeList;
    }
    public ExpressFullVideoFeedAdBase(Activity activity, String posId, ZjExpressFeedFullVideoListener adListener) {
        this(activity, posId, null, adListener);
    }
    public ExpressFullVideoFeedAdBase(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, null);
        this.posId = posId;
        this.adType = "ExpressFullVideoFeedAd";
        this.adListener = adListener;
        this.viewSize = viewSize;
        // This single log object collects every event of the ad; setPlatAndId later sets its
        // placement and ad id.
        adLog = new BasicAdLog(platform,posId);
        adLog.adType = "ExpressFullVideoFeed";
    }
    public void loadAd() {
        loadAd(1);
    }

    /**
     * Does nothing in this class; the no-argument loadAd() calls it with a count of 1.
     */
    public void loadAd(int adcount) {
    }
    public void onResume(List<ZjExpressFeedFullVideoAd> fullVideoAds) {
    }
    @Override
    public void onZjAdError(ZjAdError adError) {
        String msg = "onZjAdError.isAdLoading="+isAdLoading;
        if(isAdLoading){
            //拦截错误
            if(getPauseCodeList().contains(adError.getErrorCode())){
                //停用广告位
                ZjSdkConfig.instance().addAdIdLimit(posId,adError.getErrorCode(),0);
            }
            // For code 6000 the message is checked for four substrings in a fixed order, and only
            // the first match is recorded. For example, a message containing both "100135" and
            // "106001" records only 100135.
            if(adError.getErrorCode() == 6000){
                String platMsg = adError.getErrorMsg();
                if(platMsg.contains("100133")){
                    ZjSdkConfig.instance().addAdIdLimit(posId,6000,100133);
                }else if(platMsg.contains("100135")){
                    ZjSdkConfig.instance().addAdIdLimit(posId,6000,100135);
                }else if(platMsg.contains("100126")){
                    ZjSdkConfig.instance().addAdIdLimit(posId,6000,100126);
                }else if(platMsg.contains("106001")){
                    ZjSdkConfig.instance().addAdIdLimit(posId,6000,106001);
                }
            }
            adLog.addEvent("Event_Error",adError.getErrorCode()+":"+adError.getErrorMsg());
            super.onZjPushLog(adLog);
            // zj_pm is whatever setPlatAndId stored, or null if it was never called.
            if(adapterListener!=null) adapterListener.onAdLoadFail(posId,zj_pm,adError);
            // Returning here keeps a loading-time error from ever reaching adListener.
            return;
        }
        // Outside a load, the app listener is told first, then the error is logged and pushed.
        if (adListener != null) adListener.onZjAdError(adError);
        adLog.addEvent("Event_Error",adError.getErrorCode()+":"+adError.getErrorMsg());
        super.onZjPushLog(adLog);

    }

    @Override
    protected void onZjAdLoaded() {
        super.onZjAdLoaded();
        // Clearing the flag after the base callback sends later errors down the adListener path.
        isAdLoading = false;
        adLog.addEvent("Event_Load","onZjAdLoaded");
        super.onZjPushLog(adLog);
    }

    /**
     * The posId argument only goes into the log; the posId field and zj_posId stay unchanged.
     */
    public void setPlatAndId(final String pm, String posId){
        zj_pm = pm;
        adLog.placement = zj_pm;
        adLog.adId = posId;
        adLog.addEvent("Event_Start","onZjAdStart");
        super.onZjPushLog(adLog);
    }
}
