/*
 * Holds the parsed click action of an ad: its type, plus the scheme, link, store, page, APK
 * download and package details, and the WeChat mini-program ids that such an action may use. Every
 * field is a plain string, and the class is Serializable so it can travel inside an ad item.
 */
package com.zj.zjdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ZjDspAdActionData extends ZjDspModel implements Serializable {
    public static final String Action_App	= "App";
    public static final String Action_H5		= "H5";
    public static final String Action_Wechat_Mini	= "Wechat_mini";

    public String type;

    public String schema;
    public String universal_link;
    public String app_store;
    public String page;
    public String apk_url;
    public String apk_file_name;
    public String package_name;

    public String wechat_appid;    //微信小程序开发者appid
    public String wechat_mini_id;  //微信小程序原始id

    public ZjDspAdActionData(){}

    /**
     * Every field is read with getStringFrom, so a missing or unreadable key leaves only that
     * field null and does not stop the parse. wechat_appid and wechat_mini_id are what the WeChat
     * mini-program handler reads.
     */
    ZjDspAdActionData(JSONObject jsonObject){
        this.type = getStringFrom(jsonObject, "type");
        this.schema = getStringFrom(jsonObject,"schema");
        this.universal_link = getStringFrom(jsonObject,"universal_link");
        this.app_store = getStringFrom(jsonObject,"app_store");
        this.page = getStringFrom(jsonObject,"page");
        this.apk_url = getStringFrom(jsonObject,"apk_url");
        this.apk_file_name = getStringFrom(jsonObject,"apk_file_name");
        this.package_name = getStringFrom(jsonObject,"package_name");
        this.wechat_appid = getStringFrom(jsonObject,"wechat_appid");
        this.wechat_mini_id = getStringFrom(jsonObject,"wechat_mini_id");

    }
}
