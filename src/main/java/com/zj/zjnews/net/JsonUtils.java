/*
 * Reads a value from a possibly null JSONObject and returns a default instead of throwing.
 */
package com.zj.zjnews.net;

import org.json.JSONObject;

public class JsonUtils {
    /**
     * Returns "" when data is null, the key is missing or the read fails. getInt gives 0 and
     * getBoolean gives false in the same cases.
     */
    public static String getString(JSONObject data, String key) {
        String result = "";
        try {
            if (data != null) {
                result = data.getString(key);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static int getInt(JSONObject data, String key) {
        int result = 0;
        try {
            if (data != null) {
                result = data.getInt(key);
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static boolean getBoolean(JSONObject data, String key) {
        boolean result = false;
        try {
            if (data != null) {
                result = data.getBoolean(key);
            }
        } catch (Exception e) {
        }
        return result;
    }
}
