/*
 * Keeps the shared selected-tag list in step with the tapped item's checkbox and caps the list at
 * three entries, undoing any tick that goes past that cap.
 */
package com.valretro.app.ui.view

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.valretro.app.R
import com.valretro.app.bean.FlowTag
import com.valretro.app.utils.ToastUtils
import java.util.concurrent.atomic.AtomicReference

internal class LabelSelectTagClickListener(private val tagsList: AtomicReference<MutableList<String>?>, private val activity: Activity) : FlowTagLiveList.OnFlowTagClickListener {
    override fun onClick(view: View, tag: FlowTag) {
        val box = view.findViewById<CheckBox>(R.id.item_check)
        // The checkbox's checked state at click time decides whether its text is added to or
        // removed from the list; that text serves as the tag's key.
        if (box.isChecked) {
            tagsList.get()!!.add(box.text.toString())
        } else {
            tagsList.get()!!.remove(box.text.toString())
        }
        // Any tick past the cap is undone. For example, with three tags selected, a fourth tick
        // makes the size 4, so a toast is shown, that text is removed and the box is unchecked.
        if (tagsList.get()!!.size > 3) {
            ToastUtils.showMessage(activity, "\u6700\u591a\u53ea\u80fd\u9009\u4e2d3\u4e2a\u6807\u7b7e")
            tagsList.get()!!.remove(box.text.toString())
            box.isChecked = false
        }
    }
}
