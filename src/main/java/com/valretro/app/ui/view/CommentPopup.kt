/*
 * Shows a bottom sheet that lists the comments for one item and lets the user post, reply to, like
 * and delete them. getCommentList fills commentDatas and the adapter page by page, using the
 * shared page counter. Pull-to-refresh and load-more drive that counter, and each refresh starts
 * again from page 1. AddComment and commentDel reload page 1 after the server succeeds, while
 * zanComment changes one row in place. onCreate must run first, because it creates the list and
 * the adapter that the other methods and the helper listeners use through holder.popup.
 */
package com.valretro.app.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.CommentDetailsActivity1
import com.valretro.app.ui.adapter.CommentAdapter1
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.utils.ToastUtils

import org.greenrobot.eventbus.EventBus

/**
 * type chooses the request key that carries id: "bbs" sends bid, "s_viode" sends did and "video"
 * sends vid; any other type sends no id key at all.
 */
@SuppressLint("ViewConstructor")
class CommentPopup(context: Context, private var type: String, private var id: String) : BottomPopupView(context) {

    //回复弹窗
    var commentRepayPopup: CommentRepayPopup? = null

    /**
     * Both stay null until onCreate runs, and every refresh replaces commentDatas with the list
     * the server returns.
     */
    var commentAdapter: CommentAdapter1? = null
    var commentDatas: MutableList<CommentBean>? = null

    //评论的分页信息
    var page = 1


    /**
     * Row taps open the detail screen with that row's cid, so position must still index the
     * current commentDatas.
     */
    val onItemClick: ItemClickListener =
        object : ItemClickListener {
            override fun click(position: Int) {
                //跳转评论详情，做二级评论
                context.startActivity(
                    Intent(context, CommentDetailsActivity1::class.java)
                    .putExtra("id", commentDatas!![position].cid)
                )
            }
        }


    override fun onCreate() {
        super.onCreate()
        // The close button only dismisses the sheet and does no other cleanup.
        findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        // The send button opens the reply editor for a top-level comment, which is why fid is
        // empty, and keeps the editor so AddComment can dismiss it after success.
        findViewById<LinearLayout>(R.id.btn_send).setOnClickListener {
            commentRepayPopup = CommentRepayPopup(context,"回复",object : CommentRepayPopup.OnClickListener {
                override fun clickConfirm(content: String) {
                    AddComment(content, "")
                }
            })
            XPopup.Builder(context)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true)
                .asCustom(commentRepayPopup)
                .show()
        }

        commentDatas = mutableListOf()
        commentAdapter =CommentAdapter1(onItemClick)
        // Taps on these child views go to the item-child listener set below instead of to
        // onItemClick.
        commentAdapter!!.addChildClickViewIds(
            vipys.xcapp.apk.R.id.iv_like, R.id.btn_all_reply, vipys.xcapp.apk.R.id.btn_more,
            vipys.xcapp.apk.R.id.tv_content, vipys.xcapp.apk.R.id.iv_icon,
            vipys.xcapp.apk.R.id.tv_name, R.id.v_content, vipys.xcapp.apk.R.id.btn_send_comment
        )
        findViewById<RecyclerView>(R.id.comment_rv).layoutManager =LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.comment_rv).adapter =commentAdapter
        // The adapter shows this layout whenever its list is empty, for example when an item has
        // no comments yet.
        commentAdapter!!.setEmptyView(R.layout.empty_layout)
        commentAdapter!!.setOnItemChildClickListener(CommentPopupItemChildClickListener(this))

        // Load-more moves page forward by one, and refresh resets page to 1.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            getCommentList(1)
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            getCommentList(0)
        }
        // The first load fetches page 1 as soon as the sheet is built.
        getCommentList(0)
    }

    //新增评论
    internal fun AddComment(content: String, fid: String) {
        // An empty fid posts a top-level comment, and a cid in fid posts a reply to that comment.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        if (type == "bbs") {
            map["bid"] = id
        }else if (type == "s_viode") {
            map["did"] = id
        } else if (type=="video"){
            map["vid"] = id
        }
        map["text"] = content
        map["fid"] = fid
        RClient.getImpl(context, true).getCommentAdd(map,
            object : ResponseCallBack<Any?>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(context, msg!!)
                }
                override fun success(resultBean: Any?) {
                    // Only the editor opened from the send button is stored in commentRepayPopup.
                    if (commentRepayPopup != null) {
                        commentRepayPopup!!.dismiss()
                    }
                    ToastUtils.showMessage(context, "提交成功")
                    // Reloading from page 1 makes the new comment appear in the list, but any
                    // further pages the user had loaded are dropped.
                    getCommentList(0)
                    EventBus.getDefault().post(MessageEventBase(5033, ""))
                }
            })
    }

    //评论点赞
    internal fun zanComment(is_zan: Int, id: String, position: Int) {
        // is_zan above 0 means the comment is already liked, so the same endpoint acts as an
        // unlike; success then sets is_zan to 0 and lowers the count, for example from 3 to 2.
        if (is_zan > 0) {
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["id"] = id
            RClient.getImpl(context)
                        .getCommentZan(map, object : ResponseCallBack<Any?>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(context, "$msg")
                    }

                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage(context, "操作成功")
                        // The row is updated in place without a reload, which relies on position
                        // still pointing at the same comment when the response arrives.
                        commentDatas?.get(position)?.is_zan = 0
                        commentDatas?.get(position)?.zanNUm =
                            commentDatas?.get(position)?.zanNUm!! - 1
                        commentAdapter?.setData(
                            position,
                            commentDatas!!.get(position)
                        ) //刷新数据
                    }
                })
        } else {
            // Here the comment is not yet liked, so success sets is_zan to 1 and raises the count,
            // for example from 3 to 4.
            val map: MutableMap<String, Any?> = LinkedHashMap()
            map["id"] = id
            RClient.getImpl(context).getCommentZan(map, object : ResponseCallBack<Any?>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(context, "$msg")
                }

                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(context, "操作成功")
                    commentDatas?.get(position)?.is_zan = 1
                    commentDatas?.get(position)?.zanNUm = commentDatas?.get(position)?.zanNUm!! + 1
                    commentAdapter?.setData(position, commentDatas!!.get(position))
                }
            })
        }
    }

    //删除评论
    fun commentDel(id: String) {
        // After a successful delete the list reloads from page 1 instead of removing one row.
        val map: MutableMap<String, Any?> = LinkedHashMap()
        map["id"] = id
        RClient.getImpl(context).getCommentDel(map, object : ResponseCallBack<Any?>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(context, "$msg")
            }
            override fun success(resultBean: Any?) {
                ToastUtils.showMessage(context, "操作成功")
                getCommentList(0)
            }
        })
    }

    /**
     * 获取评论列表
     */
    fun getCommentList(pageType: Int) {
        // If page is 2, a load-more asks for page 3, and a refresh asks for page 1.
        if (pageType == 1) {
            page++
        } else {
            page = 1
        }
        val map: MutableMap<String, Any?> = LinkedHashMap()
        if (type == "bbs") {
            map["bid"] = id
        } else if (type == "s_viode") {
            map["did"] = id
        } else if (type=="video"){
            map["vid"] = id
        }
        map["page"] = page
        // The server returns at most 7 comments per page.
        map["size"] = "7"
        RClient.getImpl(context, true).getCommentIndex(map, object : ResponseCallBack<BaseBean<CommentBean>>() {
                override fun fail(msg: String?) {
                    // A failed load-more gives back the page it took, so the next attempt asks for it again.
                    if (pageType == 1) page--
                    if (pageType == 0) findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(
                        500
                    ) else findViewById<SmartRefreshLayout>(
                        R.id.refresh
                    ).finishLoadMore(500)
                }

                override fun success(resultBean: BaseBean<CommentBean>?) {
                    if (resultBean != null) {
                        // The title shows the server's total count, not the number of rows loaded
                        // so far.
                        findViewById<TextView>(R.id.tv_title).text = "评论（" + resultBean.total + "）"
                        if (pageType == 0) {
                            // A refresh throws away the old rows and uses the new page's list as
                            // commentDatas.
                            if (commentDatas != null) commentDatas?.clear()
                            commentDatas = resultBean.list
                            commentAdapter?.setList(commentDatas)
                            commentAdapter?.notifyDataSetChanged()
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                            // This turns load-more back on after an earlier empty page.
                            findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                        } else {
                            // An empty page ends paging: load-more stays off until the next
                            // refresh. The page counter is not rolled back, so it stays on the
                            // empty page number.
                            if (resultBean.list?.size!! > 0) {
                                if (commentDatas != null)
                                    commentDatas?.addAll(resultBean.list!!)
                                commentAdapter?.setList(commentDatas)
                                commentAdapter?.notifyDataSetChanged()
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()

                            }
                        }

                    }
                }
            })
    }


    override fun getImplLayoutId(): Int {
        return R.layout.comment_list_pop_layout

    }


    override fun getPopupHeight(): Int {

        // Uses 70% of the value from XPopupUtils.getAppHeight; 2000 gives 1400.
        return (XPopupUtils.getAppHeight(context)*0.7f).toInt()

    }


    interface OnClickListener {
        fun clickConfirm(content: String)
    }


}
