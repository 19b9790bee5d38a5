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
}
