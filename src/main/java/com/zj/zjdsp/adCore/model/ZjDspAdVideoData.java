/*
 * Holds an ad's video: its address, cover image, and integer duration, file size, validity and
 * skip values.
 */
package com.zj.zjdsp.adCore.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ZjDspAdVideoData extends ZjDspModel implements Serializable{
    public String url;
    public String cover;
    public int duration;
    public int file_size;
    public int valid_duration;
    public int skip_duration;

    public ZjDspAdVideoData(){

    }

    ZjDspAdVideoData(JSONObject jsonObject){
        this.url = getStringFrom(jsonObject, "url");
        this.cover = getStringFrom(jsonObject, "cover");
        // Each integer falls back to 0 when its key is missing or not an integer. url and cover
        // fall back to null.
        this.duration = getIntFrom(jsonObject, "duration", 0);
        this.file_size = getIntFrom(jsonObject, "file_size", 0);
        this.valid_duration = getIntFrom(jsonObject, "valid_duration", 0);
        this.skip_duration = getIntFrom(jsonObject, "skip_duration", 0);

    }
}
