/*
 * Holds card display data for an ad: title, description, image, button label, and optional text
 * size and color strings.
 */
package com.zj.zjdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZjDspAdCardData extends ZjDspModel  implements Serializable {
    public String title;
    public String desc;

    public String image_log;
    public  int show_time;
    public String button_text;
    public String title_Size;
    public String desc_Size;

    public String title_Color;
    public String desc_Color;

    public ZjDspAdCardData(){}

    /**
     * The first four keys use getString, which throws when a key is missing. The catch then skips
     * every later field. For example, a missing desc keeps title but leaves image_log, button_text
     * and all size and color fields null.
     */
    ZjDspAdCardData(JSONObject jsonObject){
        try {
            this.title = jsonObject.getString("title");
            this.desc = jsonObject.getString("desc");
            this.image_log = jsonObject.getString("image_log");
            this.button_text = jsonObject.getString("button_text");
            this.title_Size = getStringFrom(jsonObject,"title_Size");
            this.title_Color = getStringFrom(jsonObject,"title_Color");
            this.desc_Size = getStringFrom(jsonObject,"desc_Size");
            this.desc_Color = getStringFrom(jsonObject,"desc_Color");
        } catch (JSONException e) {

        }
    }
}
