/*
 * Builds file URIs and picks local folders for SDK files. getFileUri returns a FileProvider
 * content URI on Android 7.0 and later, and a plain file URI below that. getDownloadDir and
 * getSaveDir append a subfolder to the base from getSDPath and create it if absent. Since
 * isHasSdcard returns false, the base is always the app's internal files directory.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.zj.zjdsp.core.config.SdkConfig;

import java.io.File;

public class ZjDspFileProvider extends FileProvider {
    public static final String StoragePath = "";

    public static Uri getFileUri(String filePath) {
        return getFileUri(new File(filePath));
    }

    public static Uri getFileUri(File file) {
        Context context = SdkConfig.context;
        //判断版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority "<package>.ZjDspFileProvider" must match a provider declared in the
            // manifest. getUriForFile throws IllegalArgumentException for a file outside that
            // provider's configured paths.
            return getUriForFile(context, AppInfoUtil.getPackageName(context) + ".ZjDspFileProvider",
                file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * A null context falls back to SdkConfig.context. With base "/x/files" the result is
     * "/x/files/Download".
     */
    public static String getDownloadDir(Context context) {
        if (context == null) {
            context = SdkConfig.context;
        }
        String sdPath = getSDPath(context);
        String saveDir = sdPath + "/" + "Download";
        File file = new File(saveDir);
        boolean hasDir = file.exists();
        if (!hasDir) {
            // mkdir creates only the last folder. That is enough because getSDPath has already
            // created the base.
            file.mkdir();
        }
        return saveDir;
    }

    /**
     * Unlike getDownloadDir there is no null fallback, so context must be non-null. A nested sub
     * such as "a/b" needs "a" to exist, because mkdir makes one level only.
     */
    public static String getSaveDir(Context context, String sub) {
        String sdPath = getSDPath(context);
        String saveDir = sdPath + "/" + sub;
        File file = new File(saveDir);
        boolean hasDir = file.exists();
        if (!hasDir) {
            file.mkdir();
        }
        return saveDir;
    }

    /**
     * Returns the absolute path of context.getFilesDir(), creating it with mkdirs if needed.
     */
    public static String getSDPath(Context context) {
        File sdDir = null;
        String sdPath;
        boolean sdCardExist = isHasSdcard();
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
            sdPath = sdDir.getAbsolutePath();
        } else {
            File dirFile = context.getFilesDir();
            sdPath = dirFile.getAbsolutePath();
        }
        File dir = new File(sdPath);
        boolean hasDir = dir.exists();
        if (!hasDir) {
            dir.mkdirs();
        }
        return sdPath;
    }


    private static boolean isHasSdcard() {
        return false;
    }
}
