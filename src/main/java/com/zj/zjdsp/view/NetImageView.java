/*
 * An AppCompatImageView with the usual three constructors, so it can be built in code or inflated
 * from XML. Its URL loading goes through ImageUtils.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zj.zjdsp.core.utils.ImageUtils;

/**
 * An ImageView that loads its picture from a URL.
 */
public class NetImageView extends AppCompatImageView {
    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands this view and the url to ImageUtils.loadImage, which does the loading.
     */
    public void setImageURL(String url) {
        ImageUtils.loadImage(this, url);
    }
}
