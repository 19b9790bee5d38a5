/*
 * Routes taps on the child views of comment list rows to the matching action, using the
 * CommentPopup that owns the list for its context, comment data, adapter and helpers. Opening the
 * full reply thread and the author's post list works without login, while the more menu, replying
 * and liking first check QUtils.user.isLogin and otherwise open LoginActivity. The menu and the
 * reply box are XPopup dialogs whose listeners get this object and the row position, so later
 * steps can reach the same popup and row.
 */
package com.valretro.app.ui.view

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnInputConfirmListener
import com.lxj.xpopup.interfaces.OnSelectListener
import com.valretro.app.R
import com.valretro.app.bean.CommentBean
import com.valretro.app.ui.activity.CommentDetailsActivity1
import com.valretro.app.ui.activity.LoginActivity
import com.valretro.app.ui.activity.PostsUserListActivity
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

class CommentPopupItemChildClickListener(val popup: CommentPopup) :
        OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // The text body and the reply button both open the thread by the row's cid;
            // commentDatas must be indexed like the adapter's list, and the !! calls throw if
            // context or commentDatas is null.
            R.id.btn_all_reply, R.id.tv_content -> {

                //全部回复
                popup.context!!.startActivity(Intent(popup.context!!, CommentDetailsActivity1::class.java).putExtra("id", popup.commentDatas!![position].cid))
            }
            R.id.btn_more -> {
                //更多

                if (QUtils.user.isLogin) {
                    if (popup.commentAdapter?.getItem(position) != null) {
                        var n = popup.commentAdapter!!.getItem(position)
                        var comment = n as CommentBean
                        // An is_del of 0 gives a one-item menu with just the report action, and
                        // any other value gives just the delete action.
                        if (comment.is_del == 0) {
                            XPopup.Builder(popup.context).hasShadowBg(true).asBottomList("", arrayOf("举报"), CommentPopupReportListener(this, position))
                                    .show()
                        } else {
                            XPopup.Builder(popup.context).hasShadowBg(true).asBottomList("", arrayOf("删除"), CommentPopupDeleteListener(this, position))
                                    .show()
                        }
                    } else {
                        // With no item at this position, only the delete menu is shown.
                        XPopup.Builder(popup.context).hasShadowBg(true).asBottomList("", arrayOf("删除"), CommentPopupDeleteListener(this, position))
                                    .show()
                    }
                } else {
                    popup.context!!.startActivity(Intent(popup.context!!, LoginActivity::class.java))
                }
            }
            R.id.btn_send_comment -> {
                //点击回复

                if (QUtils.user.isLogin) {
                    // Kept on popup, so each tap replaces the popup's stored reply dialog; the
                    // reply listener gets the row position to know which comment is answered.
                    popup.commentRepayPopup = CommentRepayPopup(popup.context!!, "回复", CommentPopupReplyListener(this, position))

                    // The keyboard opens at once and the dialog moves up above it.
                    XPopup.Builder(popup.context)
                            .autoOpenSoftInput(true)
                            .moveUpToKeyboard(true)
                            .asCustom(popup.commentRepayPopup)
                            .show()
                } else {
                    popup.context!!.startActivity(Intent(popup.context!!, LoginActivity::class.java))
                }

            }
            R.id.iv_icon, R.id.tv_name -> run {
                Logger.i("11111", popup.commentDatas!![position].toString())
                // The uid is passed as a String extra, so the receiving screen must read it as a
                // string.
                popup.context!!.startActivity(Intent(popup.context!!, PostsUserListActivity::class.java).putExtra("uid", popup.commentDatas!![position].uid.toString()))
            }
            R.id.iv_like -> {

                if (QUtils.user.isLogin) {
                    // The current is_zan flag, the cid as a string and the position go to
                    // zanComment, which decides what to do with them.
                    var is_zan = popup.commentDatas!![position].is_zan
                    popup.zanComment(is_zan, popup.commentDatas!![position].cid.toString(), position)
                } else {
                    popup.context!!.startActivity(Intent(popup.context!!, LoginActivity::class.java))
                }


            }
        }
    }


}
