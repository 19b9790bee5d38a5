/*
 * Sends one stored event item to the server. report() adds the item's signed parameters to a POST
 * body for the events path. The base URL comes from the zjsdk.server system property or its
 * default. On success the item deletes its own database row. run() calls report() and then loops
 * until a finish or cancel callback sets onFinished.
 */
package com.zj.zjdsp.adCore.report;

import java.util.Map;

import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class ZjDspReportRunnable extends Thread {
    ZjDspReportItem reportItem;
    /**
     * Passed to the HTTP layer as the maximum number of retries.
     */
    int retryCount = 2;
    /**
     * Written by the callbacks and polled by the loop in run().
     */
    boolean onFinished;

    ZjDspReportRunnable(ZjDspReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public void report() {
        // A null item makes report() return without sending, and onFinished then stays false.
        if(reportItem==null){
            return;
        }
        Map<String,String> map = reportItem.getParamMap();
        RequestParams params;
        params = new RequestParams(System.getProperty("zjsdk.server", "http://dsp-report.example") + "/api/android/v1/events");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        params.setMaxRetryCount(retryCount);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //成功后删除报告对象
                reportItem.reportSucceed();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                onFinished = true;
            }
            @Override
            public void onFinished() {
                onFinished = true;
            }
        });
    }

    @Override
    public void run() {
        String threadName = Thread.currentThread().getName();
        try{
            this.report();
            // Exits only after onFinished or onCancelled has run.
            while (!onFinished){
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

    }
}
