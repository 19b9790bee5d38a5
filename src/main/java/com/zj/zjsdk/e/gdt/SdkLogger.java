/*
 * Reports availability by initializing the ad SDK with the "appId" from its JSON config, returning
 * true when the current GDTAdSdk.init call completes. A missing config, context or appId gives
 * false. If that init call throws, the code falls back to GDTADManager. It returns true if the
 * manager is already initialized with the same id; otherwise it turns on multi-process mode,
 * starts initialization and returns false.
 */
package com.zj.zjsdk.e.gdt;

import android.content.Context;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.APPStatus;
import com.zj.zjsdk.ad.base.BaseAdContext;

import org.json.JSONObject;

public class SdkLogger extends BaseAdContext {

    private static final String TAG = "q";

    public SdkLogger(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isAvailable() {
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // getString throws when the key is absent, and the outer catch turns that into false.
            String appId = config.getString("appId");
            if (appId != null) {
                try {
                    GDTAdSdk.init(getContext(), appId);
                } catch (Throwable e) {
                    // 新接口初始化失败时退回旧的初始化方式
                    e.printStackTrace();
                    GDTADManager gdtadManager = GDTADManager.getInstance();
                    APPStatus appStatus = gdtadManager.getAppStatus();
                    // Only an existing initialization with the same id counts as available on this
                    // path; starting one here still returns false.
                    if (gdtadManager.isInitialized() && appStatus.getAPPID().equals(appId)) {
                        return true;
                    }
                    MultiProcessFlag.setMultiProcess(true);
                    gdtadManager.initWith(getContext(), appId);
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            // 配置中没有appId
        }
        return false;
    }
}
