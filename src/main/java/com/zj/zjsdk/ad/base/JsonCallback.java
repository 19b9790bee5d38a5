package com.zj.zjsdk.ad.base;

import org.json.JSONObject;

/**
 * Callback that receives a JSON configuration object as its result.
 */
public interface JsonCallback {
    void onResult(JSONObject cfg);
}
