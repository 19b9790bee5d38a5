package com.valretro.app.utils;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/** The image engine the picture picker and the picked-image grid load with: Glide. */
public class ImageEngineProvider {
    private static final ImageEngine ENGINE = (context, url, imageView) ->
            Glide.with(context).load(url).centerCrop().into(imageView);

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }
}
