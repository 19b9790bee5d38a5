/*
 * Initializes KsAdSDK from a JSON config and reports whether it succeeded. isAvailable reads
 * appId, builds an SdkConfig with notifications and debug on, adds a custom controller when one is
 * available, and returns the result of KsAdSDK.init.
 */
package com.zj.zjsdk.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zj.zjsdk.KsCustomControllerHolder;
import com.zj.zjsdk.e.gdt.SdkLogger;
import com.zj.zjsdk.ad.base.BaseAdContext;

import org.json.JSONObject;

public class KsSdkInitAdapter extends BaseAdContext {
    private static final String LOG_TAG = SdkLogger.class.getSimpleName();

    public KsSdkInitAdapter(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isAvailable() {
        // A null config or context returns false without initializing.
        if (config != null && getContext() != null) {
            try {
                // getString throws JSONException when appId is absent, and the outer catch turns
                // that into false.
                String objAppId = config.getString("appId");
                String logMsg = "ZjKsSdkInitAdapter.objAppId="+objAppId;

                if (objAppId != null) {
                    SdkConfig.Builder builder = new SdkConfig.Builder()
                            .appId(objAppId)
                            .showNotification(true)
                            .debug(true);
                    try {
                        KsCustomControllerHolder ksCustomControllerHolder = KsCustomControllerHolder.getInstance();
                        // The controller is applied only when the holder reports the SDK present
                        // and has a non-null controller. Any Throwable here is printed, and init
                        // goes on without the controller.
                        if (ksCustomControllerHolder.isSdkPresent() && ksCustomControllerHolder.getController()!=null) {
                            builder.customController(ksCustomControllerHolder.getController());
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    SdkConfig build = builder.build();
                    return KsAdSDK.init(getContext(), build);
                }
            } catch (Exception e) {
                String logMsg = "ZjKsSdkInitAdapter.e="+e.toString();
            }
        }
        return false;
    }

}
