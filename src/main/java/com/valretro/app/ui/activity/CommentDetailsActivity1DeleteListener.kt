/*
 * Turns any choice from a bottom list into a confirmation popup for deleting the activity's own
 * comment. Only the confirm button calls commentDel, with type 1.
 */
package com.valretro.app.ui.activity

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.valretro.app.ui.view.TipsPopup

/**
 * 选择删除后弹出确认框，确认后删除当前评论
 */
internal class CommentDetailsActivity1DeleteListener(private val activity: CommentDetailsActivity1) : OnSelectListener {
    override fun onSelect(i: Int, s: String) {
        val popup = TipsPopup(activity.mActivity, "",
                "是否删除您的评论？",
                "", "", object : TipsPopup.OnClickListener {
            override fun clickConfirm() {
                // commentBean is force-unwrapped only when confirm is pressed, so it must still be
                // set then.
                activity.commentDel(1, activity.commentBean!!.cid.toString())
            }
        })
        // Back press closes the popup but a tap outside does not.
        XPopup.Builder(activity)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show()
    }
}
