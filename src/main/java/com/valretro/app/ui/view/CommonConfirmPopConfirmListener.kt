/*
 * Dismisses the popup, then reports code 1 to the callback. The cancel counterpart reports 0, so
 * the shared callback can tell the two buttons apart.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class CommonConfirmPopConfirmListener(private val popupWindow: PopupWindow, private val onclick: GetDialog.OnClick) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        onclick.click(1)
    }
}
