package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng SDK's set-up (an outside statistics service): it keeps the settings only. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isLogEnabled;
    public static String appKey;

    public static void setLogEnabled(boolean enabled) {
        isLogEnabled = enabled;
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }
}
