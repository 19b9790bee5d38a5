package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/** Stand-in for XPopup 2.x's XPopupImageLoader (not served by a registry): loads one image of the viewer. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
