/*
 * Click listener for the second of two dialog buttons: it reports index 1 to GetDialog.OnClick,
 * then dismisses the PopupWindow.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

class TitleMessageTwoDialogSecondClick(private val click: GetDialog.OnClick, private val popupWindow: PopupWindow) :
    View.OnClickListener {
    override fun onClick(view: View) {
        click.click(1)
        popupWindow.dismiss()
    }
}
