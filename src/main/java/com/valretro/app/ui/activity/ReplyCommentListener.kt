/*
 * Sends a reply: the popup's confirmed text goes to the activity's AddComment with the cid of the
 * comment at the stored position.
 */
package com.valretro.app.ui.activity

import com.valretro.app.ui.view.CommentRepayPopup

//评论回复监听器
class ReplyCommentListener(private val outer: PostsCommentClickListener, private val position: Int) :
    CommentRepayPopup.OnClickListener {
    override fun clickConfirm(content: String) {
        outer.activity.AddComment(content, outer.activity.commentDatas!!.get(position).cid.toString())
    }
}
