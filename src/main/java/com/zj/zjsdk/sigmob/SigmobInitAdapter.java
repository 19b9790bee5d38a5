/*
 * Starts the Sigmob SDK from a JSON config: isAvailable reads appId and appKey, passes them to
 * WindAds startWithOptions and returns whether that call was reached.
 */
package com.zj.zjsdk.sigmob;

import android.content.Context;

import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.zj.zjsdk.ad.base.BaseAdContext;
import com.zj.zjsdk.e.gdt.SdkLogger;

import org.json.JSONObject;

public class SigmobInitAdapter extends BaseAdContext {
    private static final String TAG = SdkLogger.class.getSimpleName();

    public SigmobInitAdapter(Context ctx, JSONObject config) {
        super(ctx, config);
    }

    @Override
    public boolean isAvailable() {
        // Without a config or a context, nothing is started and the result is false.
        if (config != null && getContext() != null) {
            try {
                String objAppId = config.getString("appId");
                String objAppKey = config.getString("appKey");

                String logMsg = "ZjSigSdkInitAdapter.objAppId=" + objAppId;
                if (objAppId != null) {
                    // Returns true as soon as startWithOptions returns, without waiting for any
                    // SDK result.
                    WindAds.sharedAds().startWithOptions(getContext(), new WindAdOptions(objAppId, objAppKey, false));
                    return true;
                }
            } catch (Exception e) {
                String errmsg = "ZjSigSdkInitAdapter.e=" + e.toString();
            }
        }
        return false;
    }
}
