package com.lxj.xpopup.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Stand-in for XPopup 2.x's Glide image loader (not served by a registry), under the shrunk name
 * its callers use: loads each viewer image with Glide, showing errorRes when loading fails.
 */
public class g_2 implements XPopupImageLoader {
    private final int errorRes;

    public g_2() {
        this(0);
    }

    public g_2(int errorRes) {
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
