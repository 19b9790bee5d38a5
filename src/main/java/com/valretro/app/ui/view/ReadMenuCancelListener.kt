/*
 * Only dismisses the read menu popup; no index reaches any callback.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class ReadMenuCancelListener(private val popupWindow: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View) {
        popupWindow.dismiss()
    }
}
