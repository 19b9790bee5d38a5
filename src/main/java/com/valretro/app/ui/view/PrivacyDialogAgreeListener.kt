/*
 * When the user agrees, restores the activity background alpha to 1 through QUtils, notifies the
 * commit callback, and only then dismisses the popup.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import com.valretro.app.inf.OnOkCommit
import com.valretro.app.utils.QUtils

internal class PrivacyDialogAgreeListener(private val activity: Activity, private val onCommit: OnOkCommit, private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(v: View) {
        QUtils.setBackgroundAlpha(1f, activity)
        onCommit.success()
        popupWindow.dismiss()
    }
}
