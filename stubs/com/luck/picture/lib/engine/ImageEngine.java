package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for PictureSelector v3's ImageEngine (not served by a registry): loads an image (path or uri) into a view. */
public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
