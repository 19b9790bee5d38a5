/*
 * Dismisses the popup first and then reports code 1 to the callback.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class SignAwardConfirmListener(private val popupWindow: PopupWindow, private val onclick: GetDialog.OnClick) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        onclick.click(1)
    }
}
