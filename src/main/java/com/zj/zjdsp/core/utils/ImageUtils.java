package com.zj.zjdsp.core.utils;

import android.widget.ImageView;

import com.zj.bumptech.glide.l;
import com.zj.zjdsp.ContextProvider;

public class ImageUtils {
    /**
     * Exceptions from the image load are swallowed; the view is left unchanged on failure.
     */
    public static void loadImage(ImageView img, String url) {
        try {
            l.K(ContextProvider.get().getContext())
                .z(url)
                .v()
                .D(img);
        } catch (Exception ignored) {
        }
    }
}
