/*
 * Launches an H5 placement: the constructor sets up an "H5" log, reads the placement's "H5AD"
 * config and, when its platform is "H5AD", logs a start event and starts the game through
 * ZjSdkManager. onDestory later pauses that manager while the activity is still reachable.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.widget.Toast;

import com.zj.zjsdk.ZjH5ContentListener;
import com.zj.zjsdk.ZjSdkManager;
import com.zj.zjsdk.ZjUser;
import com.zj.zjsdk.ad.base.AdLogReporter;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.lang.ref.WeakReference;

public class ZjH5Ad extends AdLogReporter {
    private static final String TAG = "ZjH5Ad";
    protected String platform;
    /**
     * Held weakly so this object does not keep the activity alive; getActivity returns null after
     * it is collected.
     */
    protected WeakReference<Activity> reference;

    //打点日志
    AdLog adLog;

    ZjSdkManager zjSdkManager;
    public ZjH5Ad(Activity activity, ZjUser user,ZjH5ContentListener zjH5ContentListener,String posId) {
        reference=new WeakReference<Activity>(activity);
        adLog= new BasicAdLog(platform,posId);
        adLog.adType="H5";
        ZjSdkConfig.AdItemConfig config = ZjSdkConfig.instance().getAdConfig(posId,"H5AD");
        if (config!=null&&config.isValid()){
            String p = config.platform;
            String adId = config.adId;

            // Only the "H5AD" platform launches anything; a valid config naming another platform
            // does nothing and shows no toast.
            if (config.platform.equals("H5AD")) {
                setPlatAndId(config.platform,posId);
                showh5(activity , user,zjH5ContentListener,config.adId,posId);
                return;
            }
        }else {
            Toast.makeText(activity,"未找到广告位",Toast.LENGTH_SHORT).show();
        }
    }



    private void showh5(Activity activity, ZjUser user, ZjH5ContentListener zjH5ContentListener,String adId,String posId) {
        zjSdkManager = ZjSdkManager.instance();
        zjSdkManager.playGame(activity,zjH5ContentListener, user,adId,posId);
    }


    protected Activity getActivity() {
        return reference != null ? reference.get() : null;
    }

    /**
     * Runs only if showh5 created the manager and the activity is still reachable.
     */
    public void onDestory() {
        if (zjSdkManager!=null&&getActivity()!=null){
            zjSdkManager.onPause(getActivity());
        }
    }

    /*设置广告的平台与id，用于统计打点*/
    public void setPlatAndId(String platform, String adId) {
        adLog.placement = platform;
        adLog.adId = adId;
        adLog.addEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }
}
