/*
 * Declining dismisses the popup and finishes the hosting activity, without resetting the
 * background alpha as the agree listener does.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

internal class PrivacyDialogDeclineListener(private val popupWindow: PopupWindow, private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        activity.finish()
    }
}
