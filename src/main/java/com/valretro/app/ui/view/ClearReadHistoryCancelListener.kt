/*
 * Dismisses the popup, then reports code 0 to the callback only when operation is true; a null
 * callback is skipped. The confirm listener uses the opposite test.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class ClearReadHistoryCancelListener(private val popupWindow: PopupWindow, private val operation: Boolean, private val click: GetDialog.OnClick?) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        if (operation) {
            click?.click(0)
        }
    }
}
