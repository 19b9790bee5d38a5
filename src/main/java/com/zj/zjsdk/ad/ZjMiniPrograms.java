/*
 * Launches a WeChat mini program for an ad slot whose config platform is "mini". The constructor
 * looks up the slot's WECHAT_MINI config, logs a start event and reads the mini program id, ad
 * unit id and app id from it, keeping the caller's user id. loadAd then passes these to
 * showMiniPragrams, which builds a WeChat OpenSDK launch request carrying them in its path. The
 * activity is held weakly, so loadAd needs it to still be alive, and problems are reported to the
 * listener rather than thrown.
 */
package com.zj.zjsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zj.zjsdk.ad.base.AdLogReporter;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.BasicAdLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ZjMiniPrograms extends AdLogReporter {
    private final static String TAG = "ZjMiniPrograms";
    /**
     * Weak so this object does not keep the activity alive; getActivity returns null once it is
     * collected.
     */
    protected WeakReference<Activity> reference;

    /**
     * mini_id and mAdUnitId start empty, so a key missing from params leaves them empty; an empty
     * mini_id makes showMiniPragrams report a parameter error instead of launching.
     */
    String mini_id = "";
    String mAdUnitId = "";
    String mUserId = "";

    /**
     * No default: if params is null or the platform is not "mini" it stays null, and
     * showMiniPragrams rejects the launch.
     */
    String mAppId;
    AdLog adLog;
    protected String platform;
    ZjMiniListener adListener;
    ZjSdkConfig.AdItemConfig adConfig;

    public ZjMiniPrograms(Activity activity, String posId, String mid, ZjMiniListener adListener) {
        this.reference = new WeakReference<>(activity);
        adLog = new BasicAdLog(platform, posId);
        adLog.adType = "WECHAT_MINI";

        // A null config is reported below; a config whose platform is not "mini" leaves every id
        // at its default, so the error only appears later when loadAd reaches the parameter check.
        adConfig = ZjSdkConfig.instance().getAdConfig(posId, "WECHAT_MINI");
        this.adListener = adListener;
        if (adConfig != null) {
            String platform = adConfig.platform;
            String mPosId = adConfig.adId;
            if (adConfig.platform.equals("mini"))// 微信小程序
            {
                setPlatAndId(adConfig.platform, posId);
                try {
                    JSONObject params = adConfig.params;
                    if (params != null) {
                        try {
                            mini_id = params.getString("mini_id");
                        } catch (Exception e) {
                        }
                        // Each key is read in its own try, so a missing mini_id does not stop
                        // adUnitId from being read.
                        try {
                            mAdUnitId = adConfig.params.getString("adUnitId");
                        } catch (Exception e) {
                        }
                        mAppId = adConfig.adId;
                        // An empty mid keeps mUserId as "", so the launch path ends with
                        // "adUnitUid=".
                        if (!TextUtils.isEmpty(mid))
                            mUserId = mid;
                    }
                } catch (Exception e) {
                }

            }
        } else {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999999, "未找到广告位"));
            }
        }
    }

    /**
     * Records platform and slot id on the log and pushes a start event through the inherited
     * reporter; it runs before the params are read.
     */
    private void setPlatAndId(String platform, String posId) {
        adLog.placement = platform;
        adLog.adId = posId;
        adLog.addEvent("Event_Start", "onZjAdStart");
        super.onZjPushLog(getActivity(), adLog);
    }


    // 小程序
    private void showMiniPragrams(Activity activity, String appid, String mini_id, String adUnitId) {
        String tag = "showMiniPragrams.appid=" + appid + ",mini_id=" + mini_id;
        IWXAPI api;
        // Both ids are checked before any OpenSDK call, so bad config only produces the listener
        // error.
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mini_id)) {
            if (adListener != null) {
                adListener.onZjAdError(new ZjAdError(999998, "广告参数异常"));
            }
            return;
        }
        api = WXAPIFactory.createWXAPI(activity, appid);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mini_id;
        // Query values are appended as they are; for adUnitId "u1" and user id "42" the path is
        // "pages/tab_home?adUnitId=u1&adUnitAppId=" plus the SDK app id plus "&adUnitUid=42".
        req.path = "pages/tab_home?adUnitId=" + adUnitId + "&adUnitAppId=" + ZjSdkConfig.instance().zj_appId + "&adUnitUid=" + mUserId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        api.sendReq(req);
    }

    protected Activity getActivity() {
        if (this.reference != null) {
            return this.reference.get();
        }
        return null;
    }

    /**
     * Returns quietly when the lookup failed, because the constructor already reported that error.
     */
    public void loadAd() {
        if (adConfig == null) {
            return;
        }
        showMiniPragrams(getActivity(), mAppId, mini_id, mAdUnitId);
    }

    public void onDestory() {

    }
}
