/*
 * Base for the ad model classes, giving them lenient JSON readers. Each helper checks that the key
 * exists, reads it with the matching org.json getter, and returns a default instead of throwing.
 * Subclass constructors use these helpers so that a bad field yields a default rather than an
 * exception.
 */
package com.zj.zjdsp.adCore.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZjDspModel {
    protected boolean getBooleanFrom(JSONObject jsonObject, String key){
        return getBooleanFrom(jsonObject, key, false);
    }

    /**
     * Any Throwable is swallowed, including one from a wrong-typed value or a null jsonObject, so
     * the caller only ever sees defValue.
     */
    protected boolean getBooleanFrom(JSONObject jsonObject, String key, boolean defValue){
        try{
            if (jsonObject.has(key)) {
                return jsonObject.getBoolean(key);
            }
        } catch(Throwable tr){
        }
        return defValue;
    }

    protected int getIntFrom(JSONObject jsonObject, String key, int defValue){
        try{
            if (jsonObject.has(key)) {
                return jsonObject.getInt(key);
            }
        } catch(Throwable tr){
        }
        return defValue;
    }

    protected String getStringFrom(JSONObject jsonObject, String key){
        return getStringFrom(jsonObject, key, null);
    }

    protected String getStringFrom(JSONObject jsonObject, String key, String defValue){
        try{
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            }
        } catch(Throwable tr){
        }
        return defValue;
    }

    /**
     * The array and object readers return null both when the key is absent and when its value has
     * another type.
     */
    protected JSONArray getJSONArrayFrom(JSONObject jsonObject, String key){
        JSONArray jo = null;
        try{
            if (jsonObject.has(key)) {
                jo = jsonObject.getJSONArray(key);
            }
        } catch(Throwable tr){
        }
        return jo;
    }

    protected JSONObject getJSONObjectFrom(JSONObject jsonObject, String key){
        JSONObject jo = null;
        try{
            if (jsonObject.has(key)) {
                jo = jsonObject.getJSONObject(key);
            }
        } catch(Throwable tr){
        }
        return jo;
    }
}
