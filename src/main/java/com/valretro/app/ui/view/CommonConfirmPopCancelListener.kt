/*
 * Dismisses the popup first, then always reports code 0 to the callback, while the matching
 * confirm listener reports 1.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class CommonConfirmPopCancelListener(private val popupWindow: PopupWindow, private val onclick: GetDialog.OnClick) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        onclick.click(0)
    }
}
