/*
 * Initialises the Baidu ad SDK from a JSON config when availability is checked, and reports
 * whether that worked. isAvailable reads the "appId" key and builds a BDAdConfig with it plus
 * download-dialog settings (type 0, animation style 0). It then calls init and returns true only
 * if nothing threw.
 */
package com.zj.zjsdk.e.a;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.zj.zjsdk.e.gdt.SdkLogger;
import com.zj.zjsdk.ad.base.BaseAdContext;

import org.json.JSONObject;

/**
 * 百度广告平台sdk初始化模块
 *
 */
public class BaiduSdkInitAdapter extends BaseAdContext {

    private static final String TAG = SdkLogger.class.getSimpleName();

    public BaiduSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isAvailable() {
        // A null config or context returns false without trying. A missing "appId" makes getString
        // throw, which is caught and also gives false, as does any exception from build or init.
        // Init runs again on every call that gets this far.
        if (config != null && getContext() != null) {
            try {
                String objAppId = config.getString("appId");
                String s = "ZjBdSdkInitAdapter.objAppId=" + objAppId;
                BDAdConfig builder = new BDAdConfig.Builder()
                        .setAppsid(objAppId)
                        .setDialogParams(new BDDialogParams.Builder()
                                .setDlDialogType(0)
                                .setDlDialogAnimStyle(0).build())
                        .build(getContext());
                builder.init();
                return true;
            } catch (Exception e) {
                String s = "ZjBdSdkInitAdapter.e=" + e.toString();
            }
        }
        return false;
    }

}
