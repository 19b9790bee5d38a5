package com.luck.picture.lib.utils;

import android.content.Context;

/** Stand-in for PictureSelector v3's DensityUtil (not served by a registry). */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
