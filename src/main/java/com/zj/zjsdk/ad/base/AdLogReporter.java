/*
 * Sends ad log records through the event reporter using a plain Context rather than an Activity,
 * building a new EventReporter on each call.
 */
package com.zj.zjsdk.ad.base;

import android.content.Context;

import com.zj.zjsdk.http.InitRequest;
import com.zj.zjsdk.report.AdLog;
import com.zj.zjsdk.report.EventReporter;

import org.json.JSONObject;

public class AdLogReporter {
    public void onZjPushLog(Context context, AdLog adLog) {
        // The config callback is empty, so the outcome of the report is not acted on here.
        new EventReporter(context, new InitRequest.InitCallback() {
            @Override
            public void onConfigResult(JSONObject serverCfg, String errorMsg) {

            }
        }).reportEvent(adLog);
    }
}
