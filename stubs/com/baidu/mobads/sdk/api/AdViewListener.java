package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

/** Stand-in for the Baidu SDK's AdViewListener (banner events). */
public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
