/*
 * Routes taps on a comment row's child views in PostsDetailActivity by view id. The detail,
 * profile and like actions read the row from activity.commentDatas at the tapped position, while
 * the more menu reads the adapter's item. Report, delete and reply get this listener plus the
 * position, not the comment, and so must look the row up again themselves. The like call gets the
 * row's is_zan, its cid as a string and the position.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.ui.view.CommentRepayPopup
import com.valretro.app.utils.QUtils

/**
 * 评论点击事件
 */
class PostsCommentClickListener(val activity: PostsDetailActivity) : OnItemChildClickListener {
    /**
     * position is used directly as an index into commentDatas, so that list must be in the same
     * order as the adapter's rows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // Tapping either the reply button or the comment text opens the same detail screen for
            // that comment's cid.
            R.id.btn_all_reply, vipys.xcapp.apk.R.id.tv_content -> {
                // The comment's cid goes in as the "id" extra.
                val intent = Intent(activity.mActivity, CommentDetailsActivity1::class.java)
                activity.startActivity(intent.putExtra("id", activity.commentDatas!![position].cid))
            }
            vipys.xcapp.apk.R.id.btn_more -> {
                // Report, delete, reply and like all require a login; without one the user is sent
                // to the login screen.
                if (QUtils.user.isLogin) {
                    // Read from the adapter, not from commentDatas; a null commentAdapter gives
                    // null here.
                    var ca =
                        (activity.commentAdapter?.getItem(position) as CommentBean?)
                    // The more menu offers reporting only when is_del() returns 0 for a non-null
                    // item; in every other case, including a null item, it offers delete.
                    if (ca != null && ca.is_del == 0) {
                        // Only the position reaches ReportSelectListener; the comment is looked up
                        // again when the entry is chosen.
                        XPopup.Builder(activity.mActivity)
                            .hasShadowBg(true)
                            .asBottomList(
                                "", arrayOf("举报"),
                                ReportSelectListener(
                                    this,
                                    position
                                )
                            )
                            .show()
                    } else {
                        // Delete likewise gets only the position, so the row is read again when
                        // the entry is chosen.
                        XPopup.Builder(activity.mActivity)
                            .hasShadowBg(true)
                            .asBottomList(
                                "", arrayOf("删除"),
                                DeleteCommentListener(
                                    this,
                                    position
                                )
                            )
                            .show()
                    }
                } else {
                    activity.startActivity(Intent(activity.mActivity, LoginActivity::class.java))
                }
            }
            vipys.xcapp.apk.R.id.btn_send_comment -> {
                if (QUtils.user.isLogin) {
                    // The popup is stored on the activity so the activity can get to it after the
                    // reply is sent.
                    activity.commentRepayPopup = CommentRepayPopup(
                        activity.mActivity, "回复",
                        ReplyCommentListener(
                            this,
                            position
                        )
                    )
                    // The keyboard opens with the popup, and the popup moves up to stay above it.
                    XPopup.Builder(activity)
                        .autoOpenSoftInput(true)
                        .moveUpToKeyboard(true)
                        .asCustom(activity.commentRepayPopup)
                        .show()
                } else {
                    activity.startActivity(Intent(activity.mActivity, LoginActivity::class.java))
                }
            }
            // The avatar and the name both open the user's list screen with uid as a string; no
            // login is needed for this.
            vipys.xcapp.apk.R.id.iv_icon, vipys.xcapp.apk.R.id.tv_name -> {
                //个人空间
                activity.startActivity(
                    Intent(
                        activity.mActivity,
                        PostsUserListActivity::class.java
                    )
                        .putExtra(
                            "uid",
                            activity.commentDatas!![position].uid.toString()
                        )
                )
            }
            vipys.xcapp.apk.R.id.iv_like -> {
                if (QUtils.user.isLogin) {
                    // is_zan, the cid and the position are all read at tap time, so a row that
                    // changed since it was drawn sends its new values.
                    activity.zanComment(
                        activity.commentDatas!![position].is_zan,
                        activity.commentDatas!![position].cid.toString(),
                        position
                    )
                } else {
                    activity.startActivity(Intent(activity.mActivity, LoginActivity::class.java))
                }
            }
        }
    }
}
