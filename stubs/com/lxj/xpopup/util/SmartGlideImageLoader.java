package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Stand-in for XPopup 2.x's SmartGlideImageLoader (not served by a registry): loads each viewer
 * image with Glide, showing errorRes when loading fails.
 */
public class SmartGlideImageLoader implements XPopupImageLoader {
    private final int errorRes;

    public SmartGlideImageLoader() {
        this(0);
    }

    public SmartGlideImageLoader(int errorRes) {
        this.errorRes = errorRes;
    }

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        if (errorRes != 0) {
            Glide.with(imageView).load(uri).error(errorRes).into(imageView);
        } else {
            Glide.with(imageView).load(uri).into(imageView);
        }
    }
}
