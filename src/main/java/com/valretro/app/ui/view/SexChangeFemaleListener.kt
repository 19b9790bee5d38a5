/*
 * Dismisses the popup and then reports code 2 to the callback, whereas the male listener reports
 * 1.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class SexChangeFemaleListener(private val popupWindow: PopupWindow, private val choose: GetDialog.OnClick) : View.OnClickListener {
    override fun onClick(v: View) {
        popupWindow.dismiss()
        choose.click(2)
    }
}
