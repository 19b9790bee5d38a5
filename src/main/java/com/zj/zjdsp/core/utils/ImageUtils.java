/*
 * Loads an image URL into an ImageView with Glide, with no fade animation. Any exception raised
 * while starting the load is swallowed.
 */
package com.zj.zjdsp.core.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zj.zjdsp.ContextProvider;

public class ImageUtils {
    public static void loadImage(ImageView img, String url) {
        try {
            Glide.with(ContextProvider.get().getContext())
                .load(url)
                .dontAnimate()
                .into(img);
        } catch (Exception ignored) {
        }
    }
}
