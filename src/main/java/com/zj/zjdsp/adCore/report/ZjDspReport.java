/*
 * Records ad events in two independent steps. First it builds a report item, which saves itself to
 * the local database, and immediately calls that item's runnable to post it to the events
 * endpoint. Then, for show and click events only, it sends a GET to each of the ad's impression or
 * click notice URLs. The two steps sit in separate try blocks, so a failure to build or post the
 * event record does not stop the notice URLs from being called.
 */
package com.zj.zjdsp.adCore.report;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import zj.xuitls.common.Callback;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class ZjDspReport {
    public final static String EVENT_DOWNLOAD_START = "EVENT_DOWNLOAD_START";
    public final static String EVENT_DOWNLOAD_SUCCESS = "EVENT_DOWNLOAD_SUCCESS";
    public final static String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    public final static String EVENT_INSTALL_START = "EVENT_INSTALL_START";
    public final static String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    public final static String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    public final static String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    public final static String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    public final static String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";

    public final static String Event_Load = "EVENT_LOAD";
    public final static String Event_Click = "EVENT_CLICK";
    public final static String Event_Start = "EVENT_START";
    public final static String EVENT_Close = "EVENT_CLOSE";
    public final static String EVENT_Finish = "EVENT_FINISH";
    public final static String Event_Show = "EVENT_SHOW";
    public final static String Event_Other = "EVENT_OTHER";
    public final static String Event_Error = "EVENT_ERROR";

    private static ZjDspReport instance;

    /**
     * Only forwards to the three-argument eventReport.
     */
    public static void logReport(ZjDspAdItemData adItemData,String event1,String message){
        eventReport(adItemData,event1,message);
    }
    /**
     * With no message given, the event name itself is stored as the message.
     */
    public static void eventReport(ZjDspAdItemData adItemData,String event1){
        eventReport(adItemData,event1, event1);
    }

    /**
     * A null adItemData makes the item constructor throw, which the first catch prints; the null
     * checks below then skip the URL step. A null event1 throws at equals and is swallowed
     * silently by the second catch.
     */
    public static void eventReport(ZjDspAdItemData adItemData,String event1,String message) {
        try {
            ZjDspReportItem reportItem = new ZjDspReportItem(adItemData, event1,message);
            ZjDspReportRunnable runnable = new ZjDspReportRunnable(reportItem);
            // The runnable's report() is called directly on the calling thread; the Thread is
            // never started.
            ZjDspReport.getSingleton().pushReportRunnable(runnable);
        } catch (Exception e) {
            e.printStackTrace();
            String log = "ZjDspReport.eventReport.e="+e.toString();
        }
        // Runs even when the record step above failed, because that failure is caught separately.
        try {
            //事件效果上报
            if (event1.equals(Event_Show)) {
                //展示上报
                if(adItemData!=null&&adItemData.impress_notice_urls!=null&&adItemData.impress_notice_urls.length>0){
                    // Each URL gets its own GET, so a URL listed twice is requested twice.
                    for(String url:adItemData.impress_notice_urls){
                        report(url);
                    }
                }
            }else if(event1.equals(Event_Click)){
                //点击上报
                if(adItemData!=null&&adItemData.click_notice_urls!=null&&adItemData.click_notice_urls.length>0){
                    for(String url:adItemData.click_notice_urls){
                        report(url);
                    }
                }
            }
        }catch (Exception e){
        }

    }

    /**
     * Thread count of the pool below.
     */
    private final int POOL_SIZE = 3;

    /**
     * Created once, when the singleton is built.
     */
    private ThreadPoolExecutor mPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(POOL_SIZE);
    private ZjDspReport() {
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so two threads
     * racing here still build only one.
     */
    private static ZjDspReport getSingleton() {
        if (instance == null) {
            synchronized (ZjDspReport.class) {
                if (instance == null) {
                    instance = new ZjDspReport();
                }
            }
        }
        return instance;
    }

    void pushReportRunnable(ZjDspReportRunnable runnable){
        runnable.report();
    }

    /**
     * Sends the ping once. The callbacks ignore the result and the error, so a failed notice is
     * not retried or stored.
     */
    private static void report(String url){
        String log = "dspreport.url="+url;
        RequestParams params;
        params = new RequestParams(url);
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                String log = "dspreport.onSuccess="+result;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override
            public void onFinished() {

            }
        });
    }

}
