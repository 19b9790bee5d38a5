/*
 * Shows one comment and its paged replies, keyed by the "id" intent extra. Each reply-list request
 * fills both the header comment and the RecyclerView. Pull-to-refresh repeats the request from
 * page 1, and load-more repeats it with the next page. Header taps like the comment, report or
 * delete it, open the author's page or post a reply, and most of them send a logged-out user to
 * LoginActivity instead. zanComment and commentDel are public and take a type flag that chooses
 * between the header comment and a list item, and they report results through toasts.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valretro.app.R
import com.valretro.app.bean.CommentBaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.CommentReplyForDetailAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.ui.view.CommentRepayPopup
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import java.util.ArrayList
import java.util.LinkedHashMap

class CommentDetailsActivity1 : BaseActivity() {
    /**
     * Comment id read from the intent in onCreate, 0 when the extra is absent; it is sent as "id"
     * when loading replies and as both "bid" and "fid" when posting one.
     */
    var id = 0
    /**
     * Reply list behind the adapter: it starts as an empty ArrayList, is replaced by the server's
     * list on every refresh and appended to on load-more, and zanComment indexes it by adapter
     * position.
     */
    var commentDatas: MutableList<CommentBean>? = null
    var adapter: CommentReplyForDetailAdapter? = null
    /**
     * One-based number of the last requested reply page; getCommentList moves it before each
     * request and undoes a failed load-more.
     */
    var page = 1
    /**
     * Header comment, null until the first successful refresh calls setInfo; the like, more and
     * author clicks read it.
     */
    var commentBean: CommentBean? = null
    /**
     * Kept so that AddComment's success callback can dismiss the reply popup it came from.
     */
    var commentRepayPopup: CommentRepayPopup? = null


    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    /**
     * Wires header clicks, refresh and load-more, creates the list and adapter, then starts the
     * first page load; onCreate calls it after setContentView so the findViewById lookups resolve.
     */
    fun initView() {
        val tv_title = findViewById<TextView>(R.id.top_title)
        tv_title.setText("评论详情")


        findViewById<LinearLayout>(R.id.send_comment_layout).setOnClickListener(MyClick())
        findViewById<CircleImageView>(R.id.iv_icon).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_name).setOnClickListener(MyClick())
        findViewById<ImageButton>(R.id.btn_more).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.iv_like).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.btn_send_comment).setOnClickListener(MyClick())

        findViewById<RecyclerView>(R.id.rv_comment).setLayoutManager(LinearLayoutManager(mActivity))
        // Load-more asks for the next page and pull-to-refresh restarts at page 1;
        // getCommentList's callbacks end both indicators.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                getCommentList(1)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getCommentList(0)
            }
        })
        commentDatas = ArrayList()
        adapter = CommentReplyForDetailAdapter()
        // Only these two ids inside a row reach the child-click listener, which is handed this
        // activity.
        adapter!!.addChildClickViewIds(
            R.id.iv_like, R.id.btn_more
        )
        findViewById<RecyclerView>(R.id.rv_comment).setAdapter(adapter)
        // BaseQuickAdapter shows this layout while the adapter has no items.
        adapter!!.setEmptyView(R.layout.empty_layout)
        adapter?.setOnItemChildClickListener(CommentDetailsActivity1ReplyClickListener(this))
        // This first load is what fills the header, so commentBean stays null until it succeeds.
        getCommentList(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initView runs, because initView's first request sends this id.
        id = getIntent().getIntExtra("id", 0)
        setContentView(R.layout.activity_comment_details1)
        initView()
    }

    /**
     * Switches on the view id; the ids handled match the ones given a MyClick listener in
     * initView, and any other id does nothing.
     */
    override fun click(v: View?, arg: Int) { when (v!!.id) {
        R.id.iv_like -> {
            if (QUtils.user.isLogin) {
                // Type 1 targets the header comment, so the position 0 is unused; the current
                // is_zan picks whether the like is removed or added.
                zanComment(1, commentBean?.is_zan!!, commentBean?.cid.toString(), 0)
            } else startActivity(Intent(mActivity, LoginActivity::class.java))
        }

        R.id.btn_more -> {
            if (QUtils.user.isLogin) {
                // is_del == 0: the comment can only be reported, otherwise it can be deleted
                if (commentBean?.is_del == 0) {
                    // The report entry opens ReportActivity with the comment's cid as "did"; the
                    // chosen item is not checked because the list has one entry.
                    XPopup.Builder(mActivity).hasShadowBg(true).asBottomList("", arrayOf<String>("举报")) { p, text ->
                        startActivity(
                            Intent(
                                mActivity,
                                ReportActivity::class.java
                            ).putExtra("did", commentBean?.cid.toString())
                        )
                    }.show()
                } else {
                    // The delete choice is handled by CommentDetailsActivity1DeleteListener, which
                    // receives this activity.
                    XPopup.Builder(mActivity).hasShadowBg(true).asBottomList("", arrayOf<String>("删除"), CommentDetailsActivity1DeleteListener(this)).show()
                }
            } else {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
        }

        R.id.iv_icon,
        R.id.tv_name -> {
            // Opens the author's page without a login check, passing uid as a string.
            startActivity((Intent(mActivity, PostsUserListActivity::class.java)).putExtra("uid", commentBean?.uid.toString()))
        }

        R.id.btn_send_comment, R.id.send_comment_layout -> {
            if (QUtils.user.isLogin) {
                commentRepayPopup = CommentRepayPopup(mActivity, "回复", object : CommentRepayPopup.OnClickListener {
                    override fun clickConfirm(content: String) {
                        // The activity's own comment id goes in as fid, so bid and fid carry the
                        // same value.
                        AddComment(content, id.toString())
                    }
                })
                // Opening the keyboard and moving the popup above it lets the user type
                // immediately.
                XPopup.Builder(this)
                    .autoOpenSoftInput(true).moveUpToKeyboard(true).asCustom(commentRepayPopup)
                    .show()
            } else {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }

        }

        else -> {}
    } }


    /**
     * The id parameter shadows the field, hence this.id for "bid"; with id 42 the map becomes
     * bid=42 (an Int), text=content and fid="42" (a String). On success the popup closes and
     * replies reload from page 1.
     */
    private fun AddComment(content: String, id: String) {
        var map = LinkedHashMap<String, Any>()
        map["bid"] = this.id
        map["text"] = content
        map["fid"] = id
        RClient.getImpl(mActivity, true)
            .getCommentAdd(map, object : ResponseCallBack<Any?>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg!!)
                }

                override fun success(resultBean: Any?) {
                    if (commentRepayPopup != null) {
                        commentRepayPopup?.dismiss()
                    }
                    ToastUtils.showMessage(mActivity, "提交成功")
                    getCommentList(0)
                }
            })
    }


    /**
     * Stores the comment as commentBean and fills the header; it expects zanNUm, reply_num and vip
     * to be set, since they are unwrapped with !!.
     */
    private fun setInfo(comment: CommentBean?) {
        commentBean = comment
        findViewById<TextView>(R.id.tv_name).text = comment?.username
        findViewById<TextView>(R.id.tv_content).text = comment?.replyContent
        findViewById<TextView>(R.id.tv_time).text = comment?.time
        findViewById<TextView>(R.id.tv_like_count).text = comment?.zanNUm!!.toString()
        findViewById<TextView>(R.id.tv_comment_count).text = comment?.reply_num!!.toString()
        QUtils.loadImage(findViewById<CircleImageView>(R.id.iv_icon), comment?.pic)
        // The VIP badge shows for any vip value above 0.
        findViewById<ImageView>(R.id.iv_vip).visibility = if (comment?.vip!! > 0) View.VISIBLE else View.GONE
        // Only is_zan == 1 shows the filled icon; any other value shows the plain one.
        if (comment.is_zan == 1) {
            findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like1)
        } else {
            findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like)

        }
    }


    // is_zan > 0 removes the like, otherwise adds one; type > 0 updates the header comment, else the list item
    fun zanComment(type: Int, is_zan: Int, s: String, postion: Int) {
        // Both branches send the same getCommentZan request carrying only the id; they differ only
        // in how local state changes on success.
        if (is_zan > 0) {
            val map = LinkedHashMap<String, Any>()
            map["id"] = s
            RClient.getImpl(mActivity)
                .getCommentZan(map, object : ResponseCallBack<Any?>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity, msg.toString())
                    }

                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage(mActivity, "操作成功")
                        // For example, a header with zanNUm 5 and is_zan 1 ends with is_zan 0, the
                        // count showing 4 and the plain icon.
                        if (type > 0) {
                            commentBean?.is_zan = 0
                            if (commentBean != null) {
                                commentBean?.zanNUm = commentBean?.zanNUm!! - 1
                            }
                            findViewById<TextView>(R.id.tv_like_count).text = commentBean?.zanNUm.toString()
                            findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like)
                        } else {
                            // The list item is changed in place and then handed to the adapter at
                            // the same position, so postion must be a valid index into
                            // commentDatas.
                            commentDatas?.get(postion)?.is_zan = 0

                            if (commentDatas?.get(postion) != null) {
                                commentDatas?.get(postion)?.zanNUm = commentDatas?.get(postion)?.zanNUm!! - 1
                            }
                            adapter?.setData(postion, commentDatas!![postion])

                        }
                    }
                })
        } else {
            val map = LinkedHashMap<String, Any>()
            map["id"] = s
            RClient.getImpl(mActivity)
                .getCommentZan(map, object : ResponseCallBack<Any?>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity, msg.toString())
                    }

                    override fun success(resultBean: Any?) {
                        ToastUtils.showMessage(mActivity, "操作成功")
                        if (type > 0) {
                            // The reverse case: zanNUm 5 with is_zan 0 becomes 6, with is_zan 1
                            // and the filled icon.
                            commentBean?.is_zan = 1
                            if (commentBean != null) {
                                commentBean?.zanNUm = commentBean?.zanNUm!! + 1
                            }
                            findViewById<TextView>(R.id.tv_like_count).text = commentBean?.zanNUm.toString()
                            findViewById<ImageView>(R.id.iv_like).setBackgroundResource(R.mipmap.icon_comment_like1)
                        } else {
                            commentDatas?.get(postion)?.is_zan = 1
                            if (commentDatas?.get(postion) != null) {
                                commentDatas?.get(postion)?.zanNUm = commentDatas?.get(postion)?.zanNUm!! + 1
                            }
                            adapter?.setData(postion, commentDatas!![postion])

                        }
                    }
                })
        }
    }

    // type > 0 closes the page after deleting, otherwise the list is reloaded
    fun commentDel(type: Int, id: String) {
        val map = LinkedHashMap<String, Any>()
        map["id"] = id
        RClient.getImpl(mActivity)
            .getCommentDel(map, object : ResponseCallBack<Any?>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }

                override fun success(resultBean: Any?) {
                    // The toast shows on both paths, before the page closes or the list reloads.
                    ToastUtils.showMessage(mActivity, "操作成功")
                    if (type > 0) {
                        finish()
                    } else {
                        getCommentList(0)
                    }
                }
            })
    }


    // pageType 1 loads the next page, anything else reloads from the first page
    fun getCommentList(pageType: Int) {
        // For example, from page 2 a load-more requests page 3, and if it fails page drops back to
        // 2, so a retry asks for 3 again; a refresh always requests 1.
        if (pageType == 1) {
            page++
        } else {
            page = 1
        }
        var map = LinkedHashMap<String, Any>()
        map["id"] = id
        map["page"] = page
        // The end of the data is detected only when a load-more returns an empty list, not from a
        // page shorter than this size.
        map["size"] = "7"

        RClient.getImpl(mActivity, true)
            .getCommentReply(map, object : ResponseCallBack<CommentBaseBean<CommentBean>?>() {
                override fun fail(msg: String?) {
                    // A failed refresh only stops its indicator, while a failed load-more also
                    // rolls back page.
                    if (pageType == 0) {
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                    } else {
                        page--
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                    }
                }

                override fun success(resultBean: CommentBaseBean<CommentBean>?) {
                    if (resultBean != null) {
                        // The reply count label is refreshed from nums on every successful
                        // response, for refresh and load-more alike.
                        findViewById<TextView>(R.id.tv_reply_count).text = "回复（" + resultBean.nums + "）"
                        if (pageType == 0) {
                            setInfo(resultBean.comment)
                            commentDatas?.clear()
                            // The old list is cleared first, then the server's list object
                            // replaces it, and later load-mores append to that object.
                            commentDatas = resultBean.list
                            adapter?.setList(commentDatas)
                            adapter?.notifyDataSetChanged()
                            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                            // This re-enables load-more after an earlier end of data.
                            findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                        } else {
                            // On load-more the returned list is unwrapped with !!, so it must be
                            // present.
                            if (resultBean.list!!.size > 0) {
                                commentDatas?.addAll(resultBean.list!!)
                                adapter?.setList(commentDatas)
                                adapter?.notifyDataSetChanged()
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                            } else {
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                                // An empty page marks no more data, so load-more stays off until a
                                // refresh resets it; page keeps its advanced value until that
                                // refresh sets it to 1.
                                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }
            })
    }

}
