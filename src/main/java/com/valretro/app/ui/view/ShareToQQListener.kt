/*
 * Forwards the activity, popup and share text to GetDialog.shareTextCopy with code 1; all other
 * work is left to that shared method.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow

internal class ShareToQQListener(private val activity: Activity, private val popupWindow: PopupWindow, private val shareText: String) : View.OnClickListener {
    override fun onClick(v: View) {
        GetDialog.shareTextCopy(activity, popupWindow, 1, shareText)
    }
}
