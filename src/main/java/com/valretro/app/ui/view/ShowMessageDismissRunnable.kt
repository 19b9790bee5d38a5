/*
 * Wraps a single popup dismiss as a Runnable, with no other effect when it runs.
 */
package com.valretro.app.ui.view

import android.widget.PopupWindow

internal class ShowMessageDismissRunnable(private val popupWindow: PopupWindow) : Runnable {

    override fun run() {
        popupWindow.dismiss()
    }
}
