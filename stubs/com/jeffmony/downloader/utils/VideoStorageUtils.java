package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for VideoDownloader's VideoStorageUtils (not served by a registry):
 * {@code getVideoCacheDir(context)} is the default download folder, "Video" in the app's files.
 */
public class VideoStorageUtils {
    public static File getVideoCacheDir(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, "Video");
    }
}
