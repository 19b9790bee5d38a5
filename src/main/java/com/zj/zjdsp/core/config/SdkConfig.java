/*
 * Holds process-wide SDK settings in static fields. load must run before setToken, because
 * setToken persists through the context that load stores.
 */
package com.zj.zjdsp.core.config;

import android.content.Context;

/**
 * Config
 */
public class SdkConfig {
    //SDK 三方应用ID
    public static String appId = "111";
    public static String zjAppId = "00000000";
    //SDK 版本号
    public static String zjVer = "0.0.0";
    public static String ver = "0.0.0";
    public static String xToken = "";
    public static String token;
    public static String applicationID;
    public static Context context;
    static public void load(Context con){
        context = con;
        xToken = SdkSharedPreferences.getString(con, "token");
    }

    /**
     * Stores the token in memory and under the "token" key. load reads that key back into xToken,
     * not token.
     */
    public static void setToken(String token1){
        token = token1;
        SdkSharedPreferences.setString(context, "token", token);
    }
}
