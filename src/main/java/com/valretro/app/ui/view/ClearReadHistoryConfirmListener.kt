/*
 * Dismisses the popup and reports code 0 only when operation is false. For any given operation
 * value, exactly one of this listener and the cancel listener fires the callback.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class ClearReadHistoryConfirmListener(private val popupWindow: PopupWindow, private val operation: Boolean, private val click: GetDialog.OnClick?) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        if (!operation) {
            click?.click(0)
        }
    }
}
