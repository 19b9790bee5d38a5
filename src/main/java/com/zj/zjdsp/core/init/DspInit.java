/*
 * Sets up the SDK and receives the replies of its network requests. Either init overload stores
 * the context and ids in SdkConfig, starts the xUtils layer, loads the config, registers activity
 * lifecycle callbacks and then marks the singleton as initialised. The same instance serves as a
 * NetRequest listener. On a 200 reply it marks itself initialised and saves the reply's token into
 * SdkConfig, and both callbacks clear isTasking.
 */
package com.zj.zjdsp.core.init;

import android.app.Application;
import android.content.Context;

import com.zj.zjdsp.adCore.assist.ZjDspActivityLifecycle;
import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zjdsp.net.task.NetRequest;

import org.json.JSONObject;

import zj.xuitls.ex.HttpException;
import zj.xuitls.x;

public class DspInit implements NetRequest.NetRequestListener {
    private static DspInit instance;

    private DspInit() {

    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static DspInit getSingleton() {
        if (instance == null) {
            synchronized (DspInit.class) {
                if (instance == null) {
                    instance = new DspInit();
                }
            }
        }
        return instance;
    }

    /**
     * Set to true by initFromServer during init, and again by a 200 reply in onSuccess.
     */
    public boolean hasInit;
    public String appId;
    /**
     * Cleared whenever a request ends, whether it succeeds or fails.
     */
    boolean isTasking;

    /**
     * Only sets hasInit locally; no request is made here.
     */
    private void initFromServer() {
        hasInit = true;
    }

    public void init(Context context, String appId) {
        SdkConfig.context = context;
        SdkConfig.appId = appId;
        // The cast requires the passed context to be the Application object itself; an Activity
        // context throws ClassCastException.
        Application application = (Application) context;
        // Starts the xUtils layer that DownloadHttpItem later reaches through x.http().
        x.Ext.init(application);
        SdkConfig.load(context);
        ZjDspActivityLifecycle.registerActivityLifecycleCallbacks(application);
        initFromServer();
    }


    @Override
    public void onFailure(HttpException ex, String errorMsg) {
        String message = "DspInit.onFailure.msg=" + errorMsg;
        isTasking = false;
    }

    @Override
    public void onSuccess(int code, String response, JSONObject json, String requestId) {
        if (code == 200) {
            hasInit = true;
            try {
                try {
                    // getString throws when the key is missing or json is null, and the catch
                    // below swallows it, so the stored token is left unchanged.
                    String token = json.getString("token");
                    if (token != null) {
                        String message = "DspInit.token=" + token;
                        SdkConfig.setToken(token);
                    }
                } catch (Exception e) {
                    String message = "DspInit.token.e=" + e.toString();
                }
            } catch (Throwable e) {
                throw e;
            }
        } else {
            String message = "DspInit.token.code=" + code + ",msg=" + response;
        }
        // Runs after both the 200 and non-200 branches, so a finished request always frees the
        // flag.
        isTasking = false;

    }

    /**
     * Does the same as the two-argument init, but also records zj_aid and zj_ver in SdkConfig
     * before the shared setup steps.
     */
    public void init(Context context, String zj_aid, String zj_ver, String appId) {
        SdkConfig.context = context;
        SdkConfig.appId = appId;
        SdkConfig.zjAppId = zj_aid;
        SdkConfig.zjVer = zj_ver;
        Application application = (Application) context;
        x.Ext.init(application);
        SdkConfig.load(context);
        ZjDspActivityLifecycle.registerActivityLifecycleCallbacks(application);
        initFromServer();
    }
}
