package com.jeffmony.downloader.t;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for VideoDownloader's storage utils (not served by a registry) under the shrunk name its
 * caller uses: {@code f(context)} is the default download folder, "Video" in the app's files.
 */
public class g_2 {
    public static File f(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, "Video");
    }
}
