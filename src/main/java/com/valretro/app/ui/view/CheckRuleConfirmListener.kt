/*
 * Handles a click by dismissing the popup window it was built with, and does nothing else.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class CheckRuleConfirmListener(private val popupWindow: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        popupWindow.dismiss()
    }
}
