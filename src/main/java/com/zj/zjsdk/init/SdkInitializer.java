/*
 * Starts SDK initialization in two phases. initWithWhitelist stores the context, app id and
 * channel whitelist, sets up xUtils and the app id, then runs InitTask on the SDK thread pool to
 * look up the package id off the main thread. When that task finishes, onResult records the id. It
 * then stops if the id is in the whitelist, or otherwise continues into
 * com.zj.zjsdk.core.init.SdkInitializer.init with the stored context and app id.
 */
package com.zj.zjsdk.init;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.ZjSdkManager;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import java.util.Arrays;

import zj.xuitls.x;

/**
 * 初始化信息管理类
 * <p>
 */

public class SdkInitializer implements ResultListener {
    private static SdkInitializer instance;
    public Context context;
    String appId;
    String currentId;
    /**
     * 渠道白名单，获取到的id在白名单中时不再继续初始化
     */
    String[] whitelist;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * 是否debug
     *
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        ZjSdkConfig.isDebug = isDebug;
    }


    @Override
    public void onResult(String result) {
        // Stored before any check, so isWhitelisted also reflects an id that stops initialization.
        currentId = result;

        // A null id stops initialization with no error reported.
        if (result != null) {
            //结果不为空
            String packageName = context.getPackageName();
            String[] whitePackageIds = whitelist;
            //白名单包Id控制
            if (whitePackageIds != null && whitePackageIds.length > 0) {
                // Example: with the whitelist {"a","b"}, the id "b" returns here and skips core
                // init, while the id "c" continues.
                if (Arrays.asList(whitePackageIds).contains(result)) {
                    return;
                }
            }

            com.zj.zjsdk.core.init.SdkInitializer.getInstance().init(context, appId);
        }
    }

    /**
     * 初始化，此方法需要在使用广告之前提前调用
     *
     * @param context 上下文
     * @param appId   App id
     */
    public void init(Context context, String appId) {
        initWithWhitelist(context, appId, null);
    }

    /**
     * 初始化
     *
     * @param context
     * @param appId     appid
     * @param whitelist 渠道白名单
     */
    public void initWithWhitelist(Context context, String appId, String[] whitelist) {
        this.context = context;
        this.appId = appId;
        //设置白名单
        this.whitelist = whitelist;
        x.Ext.init((Application) context.getApplicationContext());
        x.Ext.setDebug(true); // 输出debug日志
        ZjSdkManager.instance().appID = appId;

        // Core init happens later, on the main thread through onPostExecute, and not before this
        // method returns.
        new InitTask(this, context).executeOnExecutor(ZjSdk.getThreadPoolExecutor());
    }

    /**
     * Returns false until InitTask has delivered an id. It is also false when there is no
     * whitelist, which is the case after init, since init passes null.
     */
    public boolean isWhitelisted(){
        String[] whitePackageIds = whitelist;
        if (whitePackageIds != null && whitePackageIds.length > 0) {
            if (currentId != null && Arrays.asList(whitePackageIds).contains(currentId)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 包id获取异步任务
     */
    class InitTask extends AsyncTask<Void, Void, String> {

        ResultListener callback;
        Context context;

        public InitTask(ResultListener cb, Context context) {
            callback = cb;
            this.context = context;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String packageId = AppInfoUtils.getPackageId(context);
            return packageId;
        }

        @Override
        protected void onPostExecute(String s) {
            callback.onResult(s);
            super.onPostExecute(s);
        }


    }


}
