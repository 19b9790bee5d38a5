/*
 * Reports code 0 to the callback and ignores the button index; it never calls dismiss on the
 * dialog itself.
 */
package com.valretro.app.ui.view

import android.content.DialogInterface

internal class IsOperationConfirmListener(private val click: GetDialog.OnClick) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        click.click(0)
    }
}
