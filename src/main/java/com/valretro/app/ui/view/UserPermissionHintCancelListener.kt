/*
 * Only dismisses the permission hint popup; nothing is reported back to any callback.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class UserPermissionHintCancelListener(private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
    }
}
