/*
 * Builds the two request URLs handed to InitRequestTask, using the zjsdk.server system property as
 * host when set and a different fallback host for each constructor.
 */
package com.zj.zjsdk.http;

public class ConfigRequest extends InitRequestTask {
    // 获取初始化数据
    public ConfigRequest(ResultCallback listener) {
        super(listener, System.getProperty("zjsdk.server", "https://api.adsdk.example") + "/api/app/init");
    }
    // 通过应用Id获取基本配置内容
    public ConfigRequest(String applicationId, ResultCallback listener) {
        // With applicationId "abc" the path part becomes "/sdk-json/abc.json".
        super(listener, String.format(System.getProperty("zjsdk.server", "https://config.adsdk.example") + "/sdk-json/%s.json", applicationId));
    }
}
