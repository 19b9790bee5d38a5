/*
 * Keeps one shared instance that receives ad-query results and stores each one in ZjSdkConfig
 * under its tag.
 */
package com.zj.zjsdk.init;

import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.http.AdQueryTask;
import com.zj.zjsdk.http.InitRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 保存从服务端获取的广告配置
 *
 */
public class AdConfigManager implements InitRequest.InitCallback {
    private static AdConfigManager instance;
    private Map<String, AdQueryTask> runningTasks = new HashMap<>();


    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }


    /**
     * 设置广告对应的配置信息
     *
     * @param result 配置内容
     * @param tag    任务id
     */
    @Override
    public void onConfigResult(JSONObject result, String tag) {
        if (runningTasks.containsKey(tag)) {
            runningTasks.remove(tag);
        }
        // A null result or tag leaves the stored config unchanged, though the task entry for the
        // tag is still removed.
        if (result != null && tag != null) {
            ZjSdkConfig.instance().updateAdConfig(tag, result);
        }
    }

    public void cancelTask(String adId) {
    }

}
