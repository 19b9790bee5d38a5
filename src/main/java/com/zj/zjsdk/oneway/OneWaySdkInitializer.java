/*
 * Starts the platform SDK from the app's config. isAvailable reads "appId" from the config,
 * configures the SDK with that id and the context, and returns true only when both steps succeed.
 * Each call configures the SDK again.
 */
package com.zj.zjsdk.oneway;

import android.content.Context;

import com.zj.zjsdk.ad.base.BaseAdContext;

import mobi.oneway.export.Ad.OnewaySdk;

import org.json.JSONObject;

public class OneWaySdkInitializer extends BaseAdContext {
        private static final String TAG = "e";
    public OneWaySdkInitializer(Context context, JSONObject appObj){
        super(context,appObj);
    }

    @Override
    public boolean isAvailable() {
        String objAppId = "";
        // With no config or no context, it returns false without touching the SDK.
        if (config != null && getContext() != null) {
            try {
                // getString throws when the key is absent, and the catch turns that into false, so
                // configure runs only when an appId is present.
                objAppId = config.getString("appId");
                if (objAppId != null) {
                    String initlog = "init.oneway.objAppId=" + objAppId;
                    OnewaySdk.configure(getContext(),objAppId);
                    return true;
                } else {
                    return false;
                }
            } catch (Exception ex) {
                return false;
            }
        } else {
            return false;
        }

    }
}
