package com.luck.picture.lib.utils;

import android.os.Build;

/** Stand-in for PictureSelector v3's SdkVersionUtils (not served by a registry). */
public class SdkVersionUtils {
    /** Android 10 (Q) or later. */
    public static boolean isQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
