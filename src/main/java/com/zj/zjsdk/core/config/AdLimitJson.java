package com.zj.zjsdk.core.config;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores per-placement limit end times as a JSON object of epoch millisecond values.
 */
public class AdLimitJson {
    public static String toJson(HashMap<String, Long> hashMap){
        return new JSONObject(hashMap).toString();
    }


    /**
     * A null object gives an empty map; entries that are not numbers are skipped one by one. An
     * object with no keys makes names() null, which gives an empty map.
     */
    public static HashMap<String, Long> fromJson(JSONObject jsonObject) {
        HashMap<String, Long> result = new HashMap<>();
        if (jsonObject != null) {
            JSONArray keys = jsonObject.names();
            for (int i = 0; keys != null && i < keys.length(); i++) {
                try {
                    String key = keys.getString(i);
                    result.put(key, jsonObject.getLong(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
