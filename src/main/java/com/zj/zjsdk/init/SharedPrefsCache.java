/*
 * Caches key-value settings in one private SharedPreferences file through a single shared
 * instance. The first context passed to getInstance is kept, and later ones are ignored. The
 * preferences object is opened on first use and then reused. Getters fall back to 0, an empty
 * string or false on a missing key or any exception, and setters skip null keys and write
 * synchronously with commit.
 */
package com.zj.zjsdk.init;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsCache {
    private static SharedPrefsCache instance;
    private static final String PREFS_NAME = "HZ_ZJ_Config";
    private SharedPreferences prefs;
    private Context context;

    private SharedPrefsCache(Context context) {
        this.context = context;
    }

    public static SharedPrefsCache getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsCache(context);
        }

        return instance;
    }

    private SharedPreferences getPrefs(Context context) {
        try {
            // If the context is null, prefs stays null and a later call tries again.
            if (prefs == null && context != null) {
                prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }
            return prefs;
        } catch (Exception e) {
            return prefs;
        }
    }

    /**
     * 获取Int类型的缓存值
     *
     * @param key
     * @return
     */
    public int getInt(String key) {
        SharedPreferences prefs = getPrefs(context);
        try {
            // Reading a key stored with another type throws ClassCastException, which is caught
            // here, so a key written by putString reads as 0.
            return prefs.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void putInt(String key, int value) {
        if (key != null) {
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, value);
            // commit writes before returning, and its success flag is not checked.
            edit.commit();
        }
    }

    public void putLong(String key, long value) {
        if (key != null) {
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(key, value);
            edit.commit();
        }
    }

    public void putString(String key, String value) {
        if (key != null) {
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            // A null value is stored as an empty string, which matches getString's default for a
            // missing key.
            edit.putString(key, value != null ? value : "");
            edit.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            SharedPreferences prefs = getPrefs(context);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(key, value);
            edit.commit();
        }
    }

    /**
     * 获取String缓存值
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        SharedPreferences prefs = getPrefs(context);
        try {
            // Missing keys and failures both give an empty string.
            return prefs.getString(key, "");
        } catch (Exception e) {
            String errorMsg = "getAdItemConfigLunXun.getValue" + "key" + ".e=" + e.toString();
            return "";
        }
    }

    public boolean getBoolean(String key) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getBoolean(key, false);
        } catch (Exception e) {
            return false;
        }
    }

    public long getLong(String key) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getLong(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

}
