/*
 * Only dismisses the popup; cancelling reports nothing to any callback.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class IconChangeCancelListener(private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
    }
}
