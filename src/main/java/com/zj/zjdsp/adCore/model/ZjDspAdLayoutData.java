/*
 * Holds layout hints for an ad: content edge, image location and size, and title and description
 * text size and color, all kept as raw strings.
 */
package com.zj.zjdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ZjDspAdLayoutData extends ZjDspModel implements Serializable {
    public String content_edge;
    public String image_location;
    public  String image_size;
    public String title_Size;
    public String desc_Size;

    public String title_Color;
    public String desc_Color;

    public ZjDspAdLayoutData(){}

    ZjDspAdLayoutData(JSONObject jsonObject){
        this.content_edge = getStringFrom(jsonObject,"content_edge");
        this.image_location = getStringFrom(jsonObject,"image_location");
        this.image_size = getStringFrom(jsonObject,"image_size");
        // The JSON keys are lower case (title_size, title_color, desc_size, desc_color), while the
        // fields keep capitals. A missing key leaves its field null.
        this.title_Size = getStringFrom(jsonObject,"title_size");
        this.title_Color = getStringFrom(jsonObject,"title_color");
        this.desc_Size = getStringFrom(jsonObject,"desc_size");
        this.desc_Color = getStringFrom(jsonObject,"desc_color");
    }
}
