/*
 * Reads the popup from the AtomicReference only at click time, so the reference may be filled
 * after this listener is built. If it is still null, the click throws.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow
import java.util.concurrent.atomic.AtomicReference

internal class StartAppNoticeCloseListener(private val popupWindow: AtomicReference<PopupWindow?>) : View.OnClickListener {
    override fun onClick(v: View) {
        popupWindow.get()!!.dismiss()
    }
}
