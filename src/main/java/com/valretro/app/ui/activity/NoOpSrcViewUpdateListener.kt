/*
 * Supplies an image-viewer source-view listener whose callback does nothing, so position changes
 * update no source view.
 */
package com.valretro.app.ui.activity

import com.lxj.xpopup.core.ImageViewerPopupView
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener

object NoOpSrcViewUpdateListener : OnSrcViewUpdateListener {
    override fun onSrcViewUpdate(popupView: ImageViewerPopupView, position: Int) {

    }
}
