/*
 * Passes the popup, index 1 and the callback to GetDialog.readMenuClick; all other work is left to
 * that shared method.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class ReadMenuSecondItemListener(private val popupWindow: PopupWindow, private val onClick: GetDialog.OnClick) : View.OnClickListener {
    override fun onClick(v: View) {
        GetDialog.readMenuClick(popupWindow, 1, onClick)
    }
}
