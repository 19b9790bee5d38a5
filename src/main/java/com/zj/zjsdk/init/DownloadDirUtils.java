package com.zj.zjsdk.init;

import android.content.Context;

import java.io.File;

/**
 * Where the SDK saves the apps it downloads: the app's own "Download" folder, which ZjFileProvider shares.
 */
public class DownloadDirUtils {

    public static String getDownloadDir(Context context) {
        File dir = new File(context.getFilesDir(), "Download");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getDownloadPath(Context context) {
        return getDownloadDir(context);
    }
}
