package com.valretro.app.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

/** File helpers: the MIME type of a file, from its extension (null when unknown). */
public class FileUtils {
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
    }

    /** Creates the folder at path (and its parents) when it does not exist yet. */
    public static void createFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    /**
     * Size of a file or folder (all files below it); sizeType 1 = B, 2 = KB, 3 = MB, 4 = GB.
     */
    public static double getAutoFileOrFilesSize(String path, int sizeType) {
        long size = sizeOf(new File(path));
        return Math.round(size / Math.pow(1024, sizeType - 1) * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) return file.length();
        long size = 0;
        for (File child : children) size += sizeOf(child);
        return size;
    }
}
