/*
 * Handles taps on the more and like buttons inside each reply row, using the tapped position i to
 * read the reply from the activity's commentDatas. Both branches first check QUtils.user.isLogin
 * and send logged-out users to LoginActivity. The more button opens a one-entry bottom list whose
 * single entry depends on is_del. That entry either starts ReportActivity or opens a confirmation
 * popup that calls activity.commentDel with type 0. The like button hands the reply's current
 * is_zan, its cid and its position to activity.zanComment.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.valretro.app.ui.view.TipsPopup
import com.valretro.app.utils.QUtils

import vipys.xcapp.apk.R

/**
 * 评论列表项点击事件：举报、删除、点赞
 */
internal class CommentDetailsActivity1ReplyClickListener(private val activity: CommentDetailsActivity1) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.btn_more -> {
                if (QUtils.user.isLogin) {
                    val bean = activity.commentDatas!![i]
                    // A reply whose is_del is 0 gets only a report entry. Any other value gets
                    // only a delete entry. A null bean or is_del throws here.
                    if (bean?.is_del!! == 0) {
                        // The list lambda ignores the picked index and text because the list has
                        // exactly one entry.
                        XPopup.Builder(activity.mActivity).hasShadowBg(true).asBottomList("", arrayOf("举报")) { _, _ ->
                            activity.startActivity(Intent(activity.mActivity, ReportActivity::class.java)
                                    .putExtra("did", activity.commentDatas!![i]!!.cid.toString())
                            )
                        }.show()
                    } else {
                        XPopup.Builder(activity.mActivity).hasShadowBg(true).asBottomList("", arrayOf("删除")) { _, _ ->
                            val popup = TipsPopup(
                                activity.mActivity, "", "是否删除您的评论？",
                                "", "", object : TipsPopup.OnClickListener {
                                    override fun clickConfirm() {
                                        // The reply is looked up again by position at confirm
                                        // time, not captured when the menu opened.
                                        activity.commentDel(0, activity.commentDatas!![i]!!.cid.toString())
                                    }
                                })
                            // As in the header delete flow, only back press or a button closes
                            // this popup, not an outside tap.
                            XPopup.Builder(activity)
                                    .dismissOnBackPressed(true)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(popup)
                                    .show()
                        }.show()
                    }
                } else {
                    // The tap is not retried after login. The user must tap again.
                    activity.startActivity(Intent(activity.mActivity, LoginActivity::class.java))
                }
            }

            R.id.iv_like -> {
                if (QUtils.user.isLogin) {
                    // The first argument is 0 and the current is_zan is passed unchanged.
                    activity.zanComment(0, activity.commentDatas!![i]!!.is_zan, activity.commentDatas!![i]!!.cid.toString(), i)
                } else {
                    activity.startActivity(Intent(activity.mActivity, LoginActivity::class.java))
                }
            }
        }
    }
}
