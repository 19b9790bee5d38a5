/*
 * Asks before deleting a comment: selecting the option opens a tips popup, and only its confirm
 * button passes the cid of the comment at the stored position to the activity's commentDel.
 */
package com.valretro.app.ui.activity

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.valretro.app.ui.view.TipsPopup

//评论删除监听器
class DeleteCommentListener(private val outer: PostsCommentClickListener, private val position: Int) :
    OnSelectListener {
    override fun onSelect(index: Int, text: String) {
        XPopup.Builder(outer.activity)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(
                TipsPopup(
                    outer.activity.mActivity,
                    "",
                    "是否删除您的评论？",
                    "",
                    "",
                    object : TipsPopup.OnClickListener {
                        override fun clickConfirm() {
                            // The position is looked up only at confirm time, so commentDatas must
                            // still hold that index then; a null list throws.
                            outer.activity.commentDel(outer.activity.commentDatas!!.get(position).cid.toString())
                        }
                    })
            )
            .show()
    }

}
