/*
 * Runs after the flow group's layout pass. It logs the measured height and line count, then fixes
 * the group's height at 40dp per line.
 */
package com.valretro.app.ui.activity

import com.valretro.app.R
import com.valretro.app.ui.view.FlowRadioGroup
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

internal class FeedbackEditInitDataPost(private val callback: FeedbackEditInitDataCallback) :
    Runnable {

    override fun run() {
        val height = callback.activity.findViewById<FlowRadioGroup>(R.id.rg_flow).measuredHeight
        val lines = callback.activity.findViewById<FlowRadioGroup>(R.id.rg_flow).mAllViews!!
        Logger.i("feedback: ", "内容高度： $height   行数${lines.size}")

        val radioGroup = callback.activity.findViewById<FlowRadioGroup>(R.id.rg_flow)
        val layoutParams = radioGroup.layoutParams
        // 按行数设置高度，每行 40dp
        val size = QUtils.dip2px(callback.activity.mActivity, 40f) *
            callback.activity.findViewById<FlowRadioGroup>(R.id.rg_flow).mAllViews!!.size
        layoutParams.height = size
        // The params are assigned back so the group lays out again at the new fixed height.
        callback.activity.findViewById<FlowRadioGroup>(R.id.rg_flow).layoutParams = layoutParams
    }
}
