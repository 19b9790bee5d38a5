/*
 * Reads the ad SDK settings from the JSON config kept by BaseAdContext, builds a TTAdConfig from
 * them and starts the SDK's initialization. isAvailable returns false when the config, appId,
 * appName or context is missing. Otherwise it sets the static initialized flag, starts an
 * asynchronous init and returns true without waiting for the result. The init fail callback later
 * sets the flag back to false.
 */
package com.zj.zjsdk.pangle;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zj.zjsdk.ad.base.BaseAdContext;

import org.json.JSONObject;

/**
 * 穿山甲SDK初始化工具
 */
public class PangleSdkInitializer extends BaseAdContext {

    /**
     * Static, so all instances share it; it becomes true when init starts and goes back to false
     * only if the fail callback runs.
     */
    public static boolean initialized = false;

    public PangleSdkInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    /**
     * A missing key or a value that getInt cannot read gives defVaule; for example, an absent
     * titleBarTheme gives 0.
     */
    private int optInt(String name, int defVaule) {
        int result = defVaule;
        try {
            result = this.config.getInt(name);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when the key is absent, which buildConfig treats as a missing setting.
     */
    private String optString(String name) {
        String result = null;
        try {
            result = this.config.getString(name);
        } catch (Exception e) {
        }
        return result;
    }

    private boolean optBoolean(String name, boolean defValue) {
        boolean result = defValue;
        try {
            result = this.config.getBoolean(name);
        } catch (Exception e) {
        }
        return result;
    }

    private TTAdConfig buildConfig() {
        // A null config gives a null TTAdConfig, so isAvailable returns false.
        if (this.config == null) {
            return null;
        }

        String appInfo = "";
        TTAdConfig.Builder builder = new TTAdConfig.Builder();

        String appId = optString("appId");
        appInfo = "appId=" + appId;
        // appId and appName are both required; if either is missing, building stops and returns
        // null.
        if (appId == null) {
            return null;
        }
        builder.appId(appId);

        String appName = optString("appName");
        if (appName == null) {
            return null;
        }
        builder.appName(appName);

        // Unset flags use these defaults: useTextureView false, allowShowNotify true and
        // allowShowPageWhenScreenLock true.
        boolean useTextureView = optBoolean("useTextureView", false);
        builder.useTextureView(useTextureView);//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView

        boolean allowShowNotify = optBoolean("allowShowNotify", true);
        builder.allowShowNotify(allowShowNotify);//是否允许sdk展示通知栏提示,若穿山甲sdk的下载模块过程中，会弹出通知栏提示。设置为false时，不会展示。

        boolean allowShowPageWhenScreenLock = optBoolean("allowShowPageWhenScreenLock", true);
        builder.allowShowPageWhenScreenLock(allowShowPageWhenScreenLock);//是否在锁屏场景支持展示广告落地页

        int titleBarTheme = optInt("titleBarTheme", 0);//落地页主题
        builder.titleBarTheme(titleBarTheme);

        // Multi-process support, the direct-download network type, async init and debug mode are
        // fixed here and cannot be set from the config.
        boolean supportMultiProcess = true;//SDK是否支持多进程
        builder.supportMultiProcess(supportMultiProcess);

        int directDownloadNetworkType = 4;//允许直接下载的网络状态
        builder.directDownloadNetworkType(directDownloadNetworkType);

        boolean asyncInit = true;//是否使用异步方式初始化SDK
        builder.asyncInit(asyncInit);

        boolean debug = false;//是否开启debug
        builder.debug(debug);//正式上线要关闭for release

        return builder.build();
    }

    @Override
    public boolean isAvailable() {
        TTAdConfig ttAdConfig = buildConfig();
        // buildConfig runs again on every call, so a missing key or a null context is rechecked
        // each time.
        if (ttAdConfig == null || this.getContext() == null) {
            return false;
        }

        //明确标识已经初始化
        PangleSdkInitializer.initialized = true;

        // The fail callback clears initialized; this method does not wait for the result.
        TTAdSdk.init(this.getContext(), ttAdConfig, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                // Setting the flag again in success restores it if a fail in an earlier call had
                // cleared it.
                PangleSdkInitializer.initialized = true;
            }

            @Override
            public void fail(int i, String s) {
                PangleSdkInitializer.initialized = false;
            }
        });

        // true means initialization has been started, not that it has finished.
        return true;
    }
}
