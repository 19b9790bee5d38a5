/*
 * Dismisses the popup, reports code 1, then resets the activity background alpha to 1 through
 * GetDialog.backgroundAlpha. The alpha is restored only after the callback has returned.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

internal class ShowMessageWindowConfirmListener(private val popupWindow: PopupWindow, private val onclick: GetDialog.OnClick, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        onclick.click(1)
        GetDialog.backgroundAlpha(activity, 1f)
    }
}
