/*
 * Calls back with code 1 first and only then dismisses the popup read from the AtomicReference. A
 * null reference throws after the callback has already run.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow
import java.util.concurrent.atomic.AtomicReference

internal class TextMenuFirstItemListener(private val onClick: GetDialog.OnClick, private val popupWindow: AtomicReference<PopupWindow?>) : View.OnClickListener {
    override fun onClick(v: View) {
        onClick.click(1)
        popupWindow.get()!!.dismiss()
    }
}
