package com.luck.picture.lib.config;

import java.util.Locale;

/** Stand-in for PictureSelector v3's PictureMimeType (not served by a registry): what a path is. */
public final class PictureMimeType {
    public static boolean isContent(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** True for a path that ends in an image file extension. */
    public static boolean isUrlHasImage(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".webp") || lower.endsWith(".gif") || lower.endsWith(".bmp")
                || lower.endsWith(".heic");
    }
}
