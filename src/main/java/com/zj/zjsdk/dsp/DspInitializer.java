/*
 * Checks whether the DSP ad network can be used and initializes its SDK along the way. isAvailable
 * needs a config and a context, reads the "appId" key, and calls ZjDspSdk.init only when the SDK
 * has not been initialized or was initialized with a different app id.
 */
package com.zj.zjsdk.dsp;

import android.app.Application;
import android.content.Context;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjsdk.ad.base.BaseAdContext;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;

public class DspInitializer extends BaseAdContext {

    public DspInitializer(Application application, JSONObject config) {
        super(application, config);
    }

    public DspInitializer(Context context, JSONObject config) {
        super(context, config);
    }

    @Override
    public boolean isAvailable() {
        if (config == null) {
            return false;
        }

        if (getContext() == null) {
            return false;
        }


        try {
            // getString throws when "appId" is missing, so a config without it ends in the catch
            // and returns false.
            String sdkAppId = config.getString("appId");
            if (sdkAppId != null ) {

                if(!ZjDspSdk.hasInit() || !ZjDspSdk.appId().equals(sdkAppId)) {
                    ZjSdkConfig zjConfig = ZjSdkConfig.instance();
                    ZjDspSdk.init(getContext(), zjConfig.zj_appId, "2.3.13.0", sdkAppId);
                }

                return true;
            }
        } catch (Exception ignore) {

        }

        return false;
    }
}
