package com.umeng.analytics;

import android.content.Context;

/** Stand-in for the Umeng analytics agent (an outside statistics service): it records nothing. */
public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, String error) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
