/*
 * Dismisses the popup, then hands the tag list that the AtomicReference holds at click time to the
 * result callback.
 */
package com.valretro.app.ui.view

import android.view.View
import android.widget.PopupWindow
import com.valretro.app.inf.OnClickResultList
import java.util.concurrent.atomic.AtomicReference

internal class LabelSelectConfirmListener(private val popupWindow: PopupWindow, private val onclick: OnClickResultList, private val tagsList: AtomicReference<MutableList<String>?>) : View.OnClickListener {

    override fun onClick(v: View) {
        popupWindow.dismiss()
        // A null reference throws here, after the popup is already gone.
        onclick.click(tagsList.get()!!)
    }
}
