/*
 * Common base for ad types: holds the slot id, the Activity through a weak reference and an
 * optional listener, and forwards load, show, click and error events to that listener when it is
 * set. The zjAd helpers turn fixed SDK conditions into ZjAdError codes 999000 to 999004 and send
 * them through onZjAdError, so a subclass override of that method also decides where they go.
 * onZjPushLog sends an AdLog through a new EventReporter.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.http.InitRequest;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.EventReporter;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class BaseAd {
    public boolean confirm_dialog = false;
    protected String posId;
    public String zjPosId;
    /**
     * Weak so the ad does not keep the Activity alive; getActivity returns null once it has been
     * collected.
     */
    protected WeakReference<Activity> activityReference;
    protected ZjAdListener baseAdListener;
    protected String adType;
    protected JSONObject params;

    public BaseAd(Activity activity, String posId, ZjAdListener baseAdListener) {
        this.activityReference = new WeakReference(activity);
        this.posId = posId;
        this.baseAdListener = baseAdListener;
    }

    protected Activity getActivity() {
        return this.activityReference != null ? (Activity) this.activityReference.get() : null;
    }

    /**
     * Default of -1 for subclasses that supply no extra value.
     */
    public int getExt() {
        return -1;
    }

    protected void onZjAdError(ZjAdError adError) {
        if (this.baseAdListener != null) {
            this.baseAdListener.onZjAdError(adError);
        }

    }

    protected void onZjAdLoaded() {
        if (this.baseAdListener != null) {
            baseAdListener.onZjAdLoaded();
        }
    }

    protected void onZjAdShow() {
        if (this.baseAdListener != null) {
            baseAdListener.onZjAdShow();
        }
    }

    protected void onZjAdClicked() {
        if (this.baseAdListener != null) {
            this.baseAdListener.onZjAdClicked();
        }

    }

    protected void zjAdNotFound() {
        this.onZjAdError(new ZjAdError(999000, "未找到广告位"));
    }

    protected void zjAdNotLoaded() {
        this.onZjAdError(new ZjAdError(999001, "广告尚未加载成功！"));
    }

    protected void zjAdHasShown() {
        this.onZjAdError(new ZjAdError(999002, "此条广告已经展示过，请再次请求广告后进行广告展示！"));
    }

    protected void zjAdHasInvalid() {
        this.onZjAdError(new ZjAdError(999003, "广告已过期，请重新请求广告后进行广告展示！"));
    }

    protected void zjAdRenderFail() {
        this.onZjAdError(new ZjAdError(999004, "广告渲染失败！"));
    }

    public void onZjPushLog(AdLog adLog) {
        // The Activity passed here may be null if it has been collected, and the empty config
        // callback means the report result is not used.
        new EventReporter(getActivity(), new InitRequest.InitCallback() {
            @Override
            public void onConfigResult(JSONObject serverCfg, String errorMsg) {

            }
        }).reportEvent(adLog);
    }

}
