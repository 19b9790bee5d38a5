/*
 * When the "delete" option is chosen, asks the user to confirm and then deletes the comment at
 * position through the comment popup.
 */
package com.valretro.app.ui.view

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener

/**
 * 删除评论点击事件
 */
class CommentPopupDeleteListener(private val holder: CommentPopupItemChildClickListener, private val position: Int ) :
    OnSelectListener {
    override fun onSelect(index: Int, text: String?) {
        // The dialog has no title or button labels, only the question.
        val tipsPopup = TipsPopup(holder.popup.context, "", "是否删除您的评论？", "", "", object :
            TipsPopup.OnClickListener {
            override fun clickConfirm() {
                // The cid is read when the user confirms, so position must still match the list at
                // that moment.
                holder.popup.commentDel("${holder.popup.commentDatas!![position].cid}")
            }
        })
        // Touching outside the dialog does not dismiss it; only the back key or the buttons do.
        XPopup.Builder(holder.popup.context).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(tipsPopup)
            .show()
    }
}
