/*
 * Click listener for the first of two dialog buttons: it reports index 0 to GetDialog.OnClick,
 * then dismisses the PopupWindow.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow

class TitleMessageTwoDialogFirstClick(private val click: GetDialog.OnClick, private val popupWindow: PopupWindow) :
    View.OnClickListener {
    override fun onClick(view: View) {
        click.click(0)
        popupWindow.dismiss()
    }
}
