/*
 * A single stateless dialog button handler that dismisses the dialog and ignores which button
 * index arrived.
 */
package com.valretro.app.ui.view

import android.content.DialogInterface

internal object IsOperationCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }
}
