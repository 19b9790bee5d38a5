/*
 * List form of the native ad base. The listener receives a List of ad data instead of a single
 * item. The Activity is held weakly, and one AdLog records the start, show and error events. The
 * isAdLoading flag chooses where errors go. While it is true, codes from the static pause set and
 * four message substrings under code 6000 are recorded in ZjSdkConfig, and the error goes to
 * adapterListener. Otherwise it goes to listener. A load success clears the flag.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.base.AdLogReporter;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

public abstract class NativeAdListBase  extends AdLogReporter {
    public ZjNativeAdListListener listener;
    protected String posId;
    protected String platform;
    protected WeakReference<Activity> activityReference;
    public boolean isAdLoading;
    public RewardVideoAd.AdLoadFailListener adapterListener;
    AdLog adLog;
    /**
     * This class's own static set, built once on first use and shared by all its instances.
     */
    static HashSet<Integer> _pauseCodeList;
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
    public NativeAdListBase(Activity activity, String posId, ZjNativeAdListListener listener) {
        this.activityReference = new WeakReference<Activity>(activity);
        this.posId = posId;
        this.listener = listener;
        // One log for the whole ad; setPlatAndId later sets its placement and ad id.
        adLog = new BasicAdLog(platform,posId);
        adLog.adType = "Native";
    }

    /**
     * Empty in this class; the argument is passed through unchanged by any caller.
     */
    public void loadAd(int i) {

    }

    protected void onZjAdError(ZjAdError error) {
        // Only this branch calls adapterListener, and it returns before listener is reached.
        if(isAdLoading){
            //拦截错误
            if(getPauseCodeList().contains(error.getErrorCode())){
                //停用广告位
                ZjSdkConfig.instance().addAdIdLimit(posId,error.getErrorCode(),0);
            }
            // Given a message containing "100126" and "106001", the else-if chain records only
            // 100126.
            if(error.getErrorCode() == 6000){
                String platMsg = error.getErrorMsg();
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
            adLog.addEvent("Event_Error",error.getErrorCode()+":"+error.getErrorMsg());
            super.onZjPushLog(getActivity(),adLog);
            if(adapterListener!=null) adapterListener.onAdLoadFail(posId,zj_pm,error);
            return;
        }
        if (listener != null) listener.onZjAdError(error);
        adLog.addEvent("Event_Error",error.getErrorCode()+":"+error.getErrorMsg());
        super.onZjPushLog(getActivity(),adLog);
    }

    protected void onZjNativeAdLoaded(List<ZjNativeAdData> adData) {
        isAdLoading = false;
        // The list is handed over as received; an empty list is passed on too.
        if (listener != null) listener.onZjNativeAdLoaded(adData);
        adLog.addEvent("Event_Show","onZjAdShow");
        super.onZjPushLog(getActivity(),adLog);
    }

    /**
     * Null if there is no reference or the Activity is gone; every log push receives this value.
     */
    protected Activity getActivity() {
        if (activityReference != null)
            return activityReference.get();
        else
            return null;
    }
    public String zj_pm;         //运营平台
    public boolean confirm_dialog = false;
    public void setPlatAndId(final String pm, String posId){
        zj_pm = pm;
        adLog.placement = pm;
        adLog.adId = posId;
        adLog.addEvent("Event_Start","onZjAdStart");
        super.onZjPushLog(getActivity(),adLog);
    }
}
