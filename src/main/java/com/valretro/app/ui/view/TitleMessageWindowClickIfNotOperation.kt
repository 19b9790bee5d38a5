/*
 * Click listener that always dismisses the PopupWindow first and then reports index 0 only when
 * operation is false. With operation true, or a null callback, the tap just closes the window.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

class TitleMessageWindowClickIfNotOperation(
    private val popupWindow: PopupWindow,
    private val operation: Boolean,
    private val click: GetDialog.OnClick?
) : View.OnClickListener {
    override fun onClick(view: View) {
        popupWindow.dismiss()
        if (!operation) {
            click?.click(0)
        }
    }
}
