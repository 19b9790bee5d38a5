/*
 * Models one ad creative parsed from a JSON ad entry. It holds text and image fields, a validity
 * duration, nested card, video, click-action and layout objects, and lists of impression and click
 * notice URLs. The constructor fills only what the entry carries; zjad_id, trade_id, ad_id and
 * ad_type are left for the factory to set afterwards. Because the item and every nested model
 * implement Serializable, the whole item can travel as an Intent extra.
 */
package com.zj.zjdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZjDspAdItemData extends ZjDspModel implements Serializable {

    public String zjad_id;			// 广告id
    public String trade_id;		// 行业id
    public String ad_id;             //广告位id
    public String ad_type;             //广告类型

    public String ad_item_id;            //广告素材id
    public String company_name; //公司名称
    public String title;                //标题
    public String desc;              //简单描述，副标题
    public String logo;  //logo地址
    public String image;     //广告图片地址
    public String image_thumb;   //广告图片缩略图
    public int valid_duration;   //广告信息有效时长
    public String[] impress_notice_urls;  //曝光通知地址

    public String[] click_notice_urls;  //点击通知地址

    public ZjDspAdCardData adCard;      //卡片数据
    public ZjDspAdVideoData video;			//视频数据

    public ZjDspAdActionData adAction;              //点击后的动作
    public ZjDspAdLayoutData adLayout;
    public boolean areaEnable;       //素材是否支持截取特定区域
    public ZjDspAdItemData(){}

    ZjDspAdItemData(JSONObject jsonObject){
        this.ad_item_id = getStringFrom(jsonObject, "ad_item_id");
        this.company_name = getStringFrom(jsonObject, "company_name");
        this.title = getStringFrom(jsonObject, "title");
        this.desc = getStringFrom(jsonObject, "desc");
        this.logo = getStringFrom(jsonObject, "logo");
        this.image = getStringFrom(jsonObject, "image");
        this.image_thumb = getStringFrom(jsonObject, "image_thumb");
        // valid_duration falls back to 5 when it is absent or not an integer.
        this.valid_duration = getIntFrom(jsonObject, "valid_duration", 5);
        this.areaEnable = getBooleanFrom(jsonObject, "areaEnable");
        // Each nested object is built only when its key (card_info, video, click_action or layout)
        // holds a JSON object. Otherwise the field stays null, so callers must null-check adCard,
        // video, adAction and adLayout.
        JSONObject jsonCard = getJSONObjectFrom(jsonObject,"card_info");
        if (jsonCard != null){
            this.adCard = new ZjDspAdCardData(jsonCard);
        }
        JSONObject jsonVideo = getJSONObjectFrom(jsonObject,"video");
        if (jsonVideo != null){
            this.video = new ZjDspAdVideoData(jsonVideo);
        }

        JSONObject jsonAction = getJSONObjectFrom(jsonObject,"click_action");
        if (jsonAction != null){
            this.adAction = new ZjDspAdActionData(jsonAction);
        }
        JSONObject jsonLayout = getJSONObjectFrom(jsonObject,"layout");
        if (jsonLayout != null){
            this.adLayout = new ZjDspAdLayoutData(jsonLayout);
        }

        try {
            JSONArray jsonArray = getJSONArrayFrom(jsonObject, "impress_notice_urls");
            // A missing or empty array leaves the field null, not a zero-length array. For
            // ["a","b"], the result is a two-element array.
            if (jsonArray != null && jsonArray.length() > 0) {
                impress_notice_urls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    // If reading an element throws, the already allocated array is kept, so the
                    // remaining slots stay null.
                    impress_notice_urls[i] = jsonArray.getString(i);
                }
            }
        }catch (Exception ex){
        }
        try {
            JSONArray jsonArray = getJSONArrayFrom(jsonObject, "click_notice_urls");
            if (jsonArray != null && jsonArray.length() > 0) {
                click_notice_urls = new String[jsonArray.length()];
                for (int i = 0; i < jsonArray.length(); i++) {
                    click_notice_urls[i] = jsonArray.getString(i);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
