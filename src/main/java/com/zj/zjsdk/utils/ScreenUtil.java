package com.zj.zjsdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/** The screen's size in dp, the unit of the sizes that the Pangle adapters ask their ads to fit. */
public class ScreenUtil {
    public static float getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels / metrics(activity).density;
    }

    public static float getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels / metrics(activity).density;
    }

    private static DisplayMetrics metrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }
}
