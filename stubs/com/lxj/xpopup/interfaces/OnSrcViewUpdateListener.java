package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/**
 * Stand-in for XPopup 2.x's OnSrcViewUpdateListener (not served by a registry): the image viewer
 * moved to another page, so the caller may point it at that page's source view.
 */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
