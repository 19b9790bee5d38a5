package com.zj.zjsdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size in pixels, which the Pangle adapters ask their ads to fit. */
public class ScreenUtil {
    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
