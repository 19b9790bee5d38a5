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

/**
 * Routes taps on child views of a comment list row inside a CommentPopup. Every branch reads
 * popup.commentDatas by the adapter position, so that list must match the adapter's rows.
 */
internal class CommentPopupItemChildClickListener(private val popup: CommentPopup) :
        OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // Tapping the reply button or the comment text both open the comment's detail screen,
            // keyed by its cid.
            R.id.btn_all_reply, R.id.tv_content -> {

                //全部回复
                popup.context!!.startActivity(Intent(popup.context!!, CommentDetailsActivity1::class.java).putExtra("id", popup.commentDatas!![position].cid))
            }
            R.id.btn_more -> {
                //更多

                if (QUtils.getUser()!!.isLogin) {
                    // The menu choice hangs on the adapter item: a row with is_del == 0 offers
                    // only a report, any other is_del offers delete, and a missing item falls back
                    // to delete.
                    if (popup.commentAdapter?.getItem(position) != null) {
                        var n = popup.commentAdapter!!.getItem(position)
                        var comment = n as CommentBean
                        if (comment.is_del == 0) {
                            XPopup.Builder(popup.context).S(true).f("", arrayOf("举报"), object : OnSelectListener {
                                override fun onSelect(index: Int, text: String?) {
                                    // The action is picked by the text of the chosen entry, so
                                    // this label must stay equal to the one in the menu array.
                                    when (text) {
                                        "举报" -> {
                                            XPopup.Builder(popup.context).isDestroyOnDismiss(true)
                                                    .asInputConfirm("举报", "请输入举报理由", "",
                                                            object : OnInputConfirmListener {
                                                                // The reason is force-unwrapped, so the input dialog
                                                                // is expected to pass a non-null string. The report
                                                                // is sent with type "comment" and the row's cid.
                                                                override fun onConfirm(reason: String?) {
                                                                    requestReportComment(reason!!,
                                                                            popup.context,
                                                                            popup.commentDatas!![position].cid.toString(),
                                                                            "comment")
                                                                }

                                                            })
                                                    .show()

                                        }
                                    }
                                }
                            })
                                    .show()
                        } else {
                            XPopup.Builder(popup.context).S(true).f("", arrayOf("删除"), object : OnSelectListener {
                                override fun onSelect(index: Int, text: String?) {
                                    when (text) {
                                        "删除" -> {
                                            // The position, adapter and popup view are passed
                                            // along, presumably so the row can be removed from the
                                            // list after deletion.
                                            requestDeleteComment(popup.context,
                                                    popup.commentDatas!![position].cid.toString(),
                                                    "0",
                                                    position,
                                                    popup.commentAdapter!!,
                                                    popup.view)
                                        }
                                    }
                                }
                            })
                                    .show()
                        }
                    } else {
                        XPopup.Builder(popup.context).S(true).f("", arrayOf("删除"), object : OnSelectListener {
                            override fun onSelect(index: Int, text: String?) {
                                when (text) {
                                    "删除" -> {
                                        requestDeleteComment(popup.context,
                                                popup.commentDatas!![position].cid.toString(),
                                                "0",
                                                position,
                                                popup.commentAdapter!!,
                                                popup.view)
                                    }
                                }
                            }

                        })
                                .show()
                    }
                } else {
                    popup.context!!.startActivity(Intent(popup.context!!, LoginActivity::class.java))
                }
            }
            R.id.btn_send_comment -> {
                //点击回复

                if (QUtils.getUser()!!.isLogin) {
                    // The reply popup is stored on the parent popup so that the confirm callback
                    // below can reach it and dismiss it.
                    popup.commentRepayPopup = CommentRepayPopup(popup.context!!, "回复", object : CommentRepayPopup.OnClickListener {
                        override fun clickConfirm(content: String) {

                            // The returned disposable is kept on the popup, replacing any earlier
                            // one, so the request can later be disposed. The reply targets this
                            // row's cid and uses the stored user token.
                            requestSendComment(content,
                                    popup.commentDatas!![position].cid.toString(),
                                    QUtils.getUser()!!.data!!.token!!,
                                    "0",
                                    popup.context!!,
                                    popup.commentRepayPopup!!,
                                    popup.commentAdapter!!,
                                    position,
                                    popup.view).let { popup.disposable = it }
                            // The popup is dismissed right after the request starts, not when it
                            // finishes.
                            popup.commentRepayPopup!!.dismiss()

                        }
                    })

                    XPopup.Builder(popup.context)
                            .I(true)
                            .H(true)
                            .asCustom(popup.commentRepayPopup)
                            .show()
                } else {
                    popup.context!!.startActivity(Intent(popup.context!!, LoginActivity::class.java))
                }

            }
            // Tapping the avatar or the name opens that user's post list, passing uid as a string.
            R.id.iv_icon, R.id.tv_name -> run {
                Logger.i("11111", popup.commentDatas!![position].toString())
                popup.context!!.startActivity(Intent(popup.context!!, PostsUserListActivity::class.java).putExtra("uid", popup.commentDatas!![position].uid.toString()))
            }
            R.id.iv_like -> {

                if (QUtils.getUser()!!.isLogin) {
                    // The current is_zan state is handed to zanComment, which decides from it
                    // whether to like or unlike.
                    var is_zan = popup.commentDatas!![position].is_zan
                    popup.zanComment(is_zan, popup.commentDatas!![position].cid.toString(), position)
                } else {
                    popup.context!!.startActivity(Intent(popup.context!!, LoginActivity::class.java))
                }


            }
        }
    }


}
