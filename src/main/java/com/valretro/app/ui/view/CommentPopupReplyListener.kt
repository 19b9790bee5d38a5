/*
 * When the reply editor is confirmed, sends its text as a reply to the comment at position.
 */
package com.valretro.app.ui.view

/**
 * 回复评论
 */
class CommentPopupReplyListener(private val holder: CommentPopupItemChildClickListener, private val position: Int ) :
    CommentRepayPopup.OnClickListener {
    override fun clickConfirm(content: String) {
        // Passing this cid as fid makes AddComment post a reply instead of a top-level comment.
        holder.popup.AddComment(content, "${holder.popup.commentDatas!![position].cid}")
    }

}
