/*
 * Static entry points of the SDK. init detects ad SDKs, loads device identifiers, and then starts
 * SdkInitializer with the app ID and optional media IDs. initKs separately starts the
 * platform-config entries marked ks. addDrawCount submits a draw-count report and maps its reply
 * onto a Callback2, and one shared thread pool is built on first request.
 */
package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjsdk.core.DeviceId.MdIdProvider;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.http.InitRequest;
import com.zj.zjsdk.init.SdkInitializer;
import com.zj.zjsdk.kuaishou.KsSdkInitAdapter;
import com.zj.zjsdk.report.DrawCountRequest;
import com.zj.zjsdk.utils.AdPlatformChecker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 这是SDK统一管理类
 */
public class ZjSdk {

    // SDK版本号
    public final static String SDKVER = "2.3.13.0";
    public final static int DEX_VER = 0;

    /**
     * Receives onSuccess when the report returns data, otherwise onFailure with code 1112 and
     * "nodata", or code 1111 with the exception text.
     */
    public interface Callback2{
        void onSuccess();
        void onFailure(int code, String msg);
    }
    public static void addDrawCount(String appKey, String clientId, String mediaid, final Callback2 callback){//mediaid 媒体id
        // The request hands on only the data of a reply whose code is 200, and null otherwise.
        DrawCountRequest ii = new DrawCountRequest(appKey, clientId, mediaid, new InitRequest.InitCallback() {
            @Override
            public void onConfigResult(JSONObject jsonObject, String msg) {
                // An exception thrown by callback.onSuccess is caught here too, so the same
                // callback then also receives onFailure(1111, ...).
                try {
                    if(jsonObject != null){
                        callback.onSuccess();
                    }else {
                        callback.onFailure(1112, "nodata");
                    }
                }catch (Exception e) {
                    callback.onFailure(1111, e.toString());
                }
            }
        });
        ii.submit();
    }
    public static ZjSdkManager sdkManager() {
        return ZjSdkManager.instance();
    }

    private static Executor threadPoolExecutor;
    /**
     * Built on first call. New tasks start threads up to the 60 core threads, then wait in the
     * queue up to 80 entries, then add threads up to 80. With 80 running and 80 queued, the next
     * task is rejected by the default policy. Threads above the core 60 end after 10 idle seconds.
     */
    public static Executor getThreadPoolExecutor() {
        if(threadPoolExecutor == null){
            int nCoreThread = 60;
            int nMaxNum = 80;
            int nKeepAliveSeconds = 10;

            // 初始化线程池信息
            BlockingQueue<Runnable> threadQueue = new LinkedBlockingQueue<Runnable>(nMaxNum);
            threadPoolExecutor = new ThreadPoolExecutor(nCoreThread, nMaxNum, nKeepAliveSeconds, TimeUnit.SECONDS, threadQueue);
        }
        return threadPoolExecutor;
    }

    public static void setIsDebug(boolean debug) {
        SdkInitializer.setDebug(debug);
    }

    public static void init(Context context, String appID) {
        // Same as passing null media IDs.
        init(context, appID, null);
    }
    public static void init(Context context, String appID, String[] mediaids) {
        AdPlatformChecker.INSTANCE.detectSdks();
        // 获取 设备信息
        MdIdProvider.getInstance().load(context);
        // 初始化 网络库
        SdkInitializer.getInstance().initWithWhitelist(context, appID, mediaids);
    }


    /**
     * 快手单独初始化
     */
    public static void initKs(Context context) {
        JSONArray platforms = ZjSdkConfig.instance().getPlatforms();
        // Without a loaded platform list, nothing is started.
        if(platforms == null) return;
        for (int i = 0; i < platforms.length(); i++) {
            try {
                JSONObject jsonObject = platforms.getJSONObject(i);
                String platform = jsonObject.getString("platform");                
                // Only entries whose platform is ks get an adapter. An entry lacking the key, or
                // otherwise unreadable, is skipped by the empty catch and the loop goes on.
                if("ks".equals(platform)) new KsSdkInitAdapter(context, jsonObject).isAvailable();
            } catch (Exception e) {
            }
        }
    }
}
