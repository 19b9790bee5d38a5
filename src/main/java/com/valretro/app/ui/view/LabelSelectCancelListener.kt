/*
 * Only dismisses the label selection popup; no tags are reported to anyone.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

internal class LabelSelectCancelListener(private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
    }
}
