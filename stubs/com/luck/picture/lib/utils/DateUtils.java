package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for PictureSelector v3's DateUtils (not served by a registry). */
public class DateUtils {
    /** prefix followed by the time to the millisecond, e.g. CMP_20240101_120000123. */
    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
