/*
 * Reports whether the MBridge network can be used and, as a side effect, starts MtgSdk
 * initialisation with the appId and appKey read from the inherited config. The init callbacks are
 * empty, so the returned value does not wait for initialisation.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.content.Context;

import com.zj.zjsdk.ad.base.BaseAdContext;

import org.json.JSONObject;

public class MtgSdkInitializer extends BaseAdContext {
    private static final String TAG = "j";

    public MtgSdkInitializer(Context context, JSONObject jsonObject) {
        super(context, jsonObject);
    }

    @Override
    public boolean isAvailable() {
        if (config == null || getContext() == null) {
            return false;
        }
        try {
            // JSONObject.getString throws on a missing key, and the catch turns that into false,
            // so both keys must be present.
            final String appId = config.getString("appId");
            final String appKey = config.getString("appKey");
            if (appId == null) {
                return false;
            }
            MtgSdk.getInstance().init(getContext(), appKey, appId, true, null, new MtgSdk.MtgInitCallback() {

                @Override
                public void onInitResult(String msg) {
                }

                @Override
                public void onInitResult(String msg, String msg1) {
                }
            });
        } catch (Exception e) {
            return false;
        }
        // true means only that init was started without an exception.
        return true;
    }
}
