/*
 * Base for native movie ads. It keeps the Activity weakly, a target ViewGroup and one AdLog.
 * Playback hooks such as loadAd, resume, mute, skip time and destroy are empty here. Callbacks
 * forward to the listener: load clears isAdLoading, while show and click also log and push events.
 * Completion and skip are only forwarded. Errors raised while isAdLoading is true record limits in
 * ZjSdkConfig and go to adapterListener instead of the listener.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.base.AdLogReporter;
import com.zj.zjsdk.ad.natives.ZjNativeMoiveAdListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public abstract class NativeMovieAdBase extends AdLogReporter{
    protected ZjNativeMoiveAdListener listener;
    protected String posId;
    protected String platform;
    protected WeakReference<Activity> activityReference;
    public ViewGroup viewGroup;
    public boolean isAdLoading;
    public RewardVideoAd.AdLoadFailListener adapterListener;
    /**
     * This class keeps its own static copy of the code set, shared by all of its instances.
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
    ;
    AdLog adLog;
    /**
     * viewGroup is public and stored as given, even if it is null.
     */
    public NativeMovieAdBase(Activity activity, ViewGroup viewGroup, String posId, ZjNativeMoiveAdListener listener) {
        this.activityReference = new WeakReference<Activity>(activity);
        this.posId = posId;
        this.listener = listener;
        adLog = new BasicAdLog(platform,posId);
        adLog.adType = "Native";
        this.viewGroup = viewGroup;
    }

    public void loadAd() {

    }

    public void resume() {

    }

    public void setAutoPlayMuted(boolean muted) {
    }

    public void destroy() {
    }
    /**
     * Empty here; the value is ignored.
     */
    public void setSkipTime(int skipTime) {
    }
    protected void onZjAdError(ZjAdError error) {
        // Set from outside this class and cleared only by onZjAdLoad.
        if(isAdLoading){
            //拦截错误
            if(getPauseCodeList().contains(error.getErrorCode())){
                //停用广告位
                ZjSdkConfig.instance().addAdIdLimit(posId,error.getErrorCode(),0);
            }
            // Code 6000 is narrowed by substrings of the message; the first match in the written
            // order is the one recorded.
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
            // Passes the error on with zj_pm, which is null until setPlatAndId runs.
            if(adapterListener!=null) adapterListener.onAdLoadFail(posId,zj_pm,error);
            return;
        }
        if (listener != null) listener.onZjAdError(error);
        adLog.addEvent("Event_Error",error.getErrorCode()+":"+error.getErrorMsg());
        super.onZjPushLog(getActivity(),adLog);
    }
    /**
     * A load only clears the flag and tells the listener; no log event is pushed.
     */
    protected void onZjAdLoad() {
        isAdLoading = false;
        if (listener != null) listener.onZjAdLoad();
    }
    /**
     * Each show adds a show event to the same log and pushes it again.
     */
    protected void onZjAdShown() {
        if (listener != null) listener.onZjAdShown();
        adLog.addEvent("Event_Show","onZjAdShow");
        super.onZjPushLog(getActivity(),adLog);
    }
    /**
     * Tells the listener first, then records and pushes a click event.
     */
    protected void onZjAdClicked() {
        if (listener != null) listener.onZjAdClicked();
        adLog.addEvent("Event_Click","onZjAdClick");
        super.onZjPushLog(getActivity(),adLog);
    }

    /**
     * Completion and skip are forwarded with no logging.
     */
    protected void onZjVideoCompleted() {
        if (listener != null) listener.onZjVideoCompleted();
    }
    protected void onZjVideoSkip() {
        if (listener != null) listener.onZjVideoSkip();
    }
    protected Activity getActivity() {
        // Null if there is no reference or the Activity has been collected.
        if (activityReference != null)
            return activityReference.get();
        else
            return null;
    }
    public String zj_pm;         //运营平台
    public boolean confirm_dialog = false;
    /**
     * Sets the log's placement and ad id, then pushes the start event; the posId field stays
     * unchanged.
     */
    public void setPlatAndId(final String pm, String posId){
        zj_pm = pm;
        adLog.placement = pm;
        adLog.adId = posId;
        adLog.addEvent("Event_Start","onZjAdStart");
        super.onZjPushLog(getActivity(),adLog);
    }
}
