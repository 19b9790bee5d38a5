/*
 * Sends an ad query to AD_QUERY_URL through InitRequest, adding the id from setAdId as the adId
 * parameter.
 */
package com.zj.zjsdk.http;

import java.util.Map;

/**
 * 异步执行http任务
 */

public class AdQueryTask extends InitRequest {

    String adId;

    public AdQueryTask(InitCallback callback) {
        super(callback, ApiUrls.AD_QUERY_URL);
    }

    @Override
    protected String request(Map<String, String>... requestParams) {
        // Added only when an id is set and at least one parameter map was passed.
        if (adId != null && requestParams.length > 0) {
            requestParams[0].put("adId", adId);
        }
        return super.request(requestParams);
    }

    public void setAdId(String adId) {
        this.adId = adId;
        this.callbackTag = adId;
    }
}
