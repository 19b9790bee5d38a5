/*
 * JavaScript bridge that returns the app configuration, the current user's data and ad ids from
 * ZjSdkConfig as strings; initSDK does nothing.
 */
package com.zj.zjsdk.js;

import android.webkit.JavascriptInterface;

import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.json.JSONObject;

// SDK接口对象
public class ZjJSSdk extends BaseJsBridge {
    private static final String LOG_TAG = "ZjJSSdk";

    public ZjJSSdk(){}

    // 初始化SDK，当前为空实现
    @JavascriptInterface
    public void initSDK(String ums) {
    }
    // 获取应用配置信息
    @JavascriptInterface
    public String getConfig(){
        ZjSdkConfig configManager = ZjSdkConfig.instance();
        // Wraps the config params in a JSONObject and returns it as text.
        return new JSONObject(configManager.getParams()).toString();
    }
    // 获取用户信息
    @JavascriptInterface
    public String getUser(){
        if(user!=null){
            JSONObject mas = new JSONObject(user.getMas());
            return mas.toString();
        }
        // When the inherited user is null, pages get an empty JSON object.
        return "{}";
    }
    // 获取广告位Id
    @JavascriptInterface
    public String getAdId(String type){
        ZjSdkConfig configManager = ZjSdkConfig.instance();
        // Returns ZjSdkConfig's ad id for the given type as is.
        return configManager.getTypeAdId(type);
    }
}
