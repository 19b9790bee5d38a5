/*
 * Builds the feedback type selector once the type list arrives. It stores the list on the activity
 * and inflates one radio button per entry into the flow group. It then selects the first entry as
 * the current type. Each button gets a click handler that carries its index. Last, it posts a
 * runnable that sizes the group after layout.
 */
package com.valretro.app.ui.activity

import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import com.valretro.app.R
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.view.FlowRadioGroup
import com.valretro.app.utils.QUtils

class FeedbackEditInitDataCallback(val activity: FeedbackEditActivity) :
    ResponseCallBack<FeedbackBean>() {

    override fun success(resultBean: FeedbackBean?) {
        // The list is kept on the activity because later code looks up entries by button id.
        activity.typeList = resultBean!!.list!!
        val params = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.WRAP_CONTENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = QUtils.dip2px(activity.mActivity, 10f)
        params.topMargin = QUtils.dip2px(activity.mActivity, 10f)

        for (index in activity.typeList.indices) {
            val button =
                LayoutInflater.from(activity.mActivity).inflate(R.layout.feedback_type_button, null) as RadioButton
            // The id equals the list index, so ids run from 0 to n-1 and map straight back into
            // typeList.
            button.id = index
            button.text = activity.typeList[index]
            button.textSize = 12f
            activity.findViewById<FlowRadioGroup>(R.id.rg_flow).addView(button, params)

            button.setOnClickListener(FeedbackEditInitDataClick(this, index))
            // The first entry is preselected and stored as mTyps, so a type is set even if the
            // user taps nothing; an empty list leaves mTyps unchanged.
            if (index == 0) {
                button.isChecked = true
                activity.mTyps = activity.typeList[index]
            }
        }
        // A posted runnable runs after the group lays out the new buttons, so its measured height
        // and line list are filled in by then.
        activity.findViewById<FlowRadioGroup>(R.id.rg_flow).post(FeedbackEditInitDataPost(this))
    }

    override fun fail(msg: String?) {}
}
