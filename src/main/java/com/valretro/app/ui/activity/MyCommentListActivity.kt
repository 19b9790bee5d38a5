/*
 * Shows the list returned by getCommentMy with pull-to-refresh and load-more, and sends taps on
 * each row to the detail, report, delete, profile or source-content screens. onCreate inflates the
 * layout, and initView wires the adapter, the child-click handler and the refresh listeners, then
 * fetches page 1. getCommentList keeps the page counter and the shared commentDatas list in step
 * with the server, and it ends the refresh layout's spinner in each branch it takes. commentDel
 * posts a deletion, and a successful one is followed by a fresh first page.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.CommentMyAdapter
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.TipsPopup
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

class MyCommentListActivity : BaseActivity() {
    /**
     * Current page number, starting at 1. getCommentList changes it before each request and takes
     * back a load-more step if that request fails.
     */
    var page = 1

    /**
     * Backing list shared with the adapter and indexed by position in the click handlers. A
     * refresh replaces it with the server's list, and a load-more appends to it.
     */
    var commentDatas: MutableList<CommentBean>? = null
    var commentAdapter: CommentMyAdapter? = null
    /**
     * No view ids are matched, so clicks routed through this override do nothing.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {

        }
    }
    /**
     *  删除评论
     */
    fun commentDel(id:String) {
        // The server identifies the comment by its id alone. On success the list is reloaded from
        // page 1 rather than the row being removed locally.
        val map = mutableMapOf<String, Any>()
        map["id"] = id
        RClient.getImpl(mActivity).getCommentDel(
            map,
            object : ResponseCallBack<Any>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(mActivity, "操作成功")
                    getCommentList(0)
                }
            })
    }

    /**
     * pageType 1 loads the next page, and any other value resets to page 1 and replaces the list.
     * For example, with page at 2 a load-more asks for page 3, and if that fails page drops back
     * to 2 so the next attempt asks for 3 again.
     */
    fun getCommentList(pageType: Int) {
        if (pageType == 1) {
            page++
        } else {
            page = 1
        }

        val map = mutableMapOf<String, Any>()
        map["page"] = page
        // The page size goes to the server as the string "7", while page is sent as an Int.
        map["size"] = "7"
        RClient.getImpl(mActivity, true).getCommentMy(map, object :
            ResponseCallBack<BaseBean<CommentBean>>() {
            override fun fail(msg: String?) {
                if (pageType == 1) {
                    page--
                }
                // Only 0 finishes a refresh here. Any value other than 0 or 1 is treated as a
                // reset by the counter above but as a load-more in this branch.
                if (pageType == 0) {
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
                }
            }

            override fun success(resultBean: BaseBean<CommentBean>?) {
                if (resultBean != null) {
                    // The refresh branch swaps in the server's list. resetNoMoreData turns
                    // load-more back on after an earlier end-of-list.
                    if (pageType == 0) {
                        commentDatas?.clear()
                        commentDatas = resultBean.list
                        commentAdapter?.setList(commentDatas)
                        commentAdapter?.notifyDataSetChanged()
                        findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                        findViewById<SmartRefreshLayout>(R.id.refresh).resetNoMoreData()
                    } else {
                        if (resultBean.list?.size!! > 0) {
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

    /**
     * Hands the view with id top_view_state to the base class.
     */
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comment_list)
        initView()
    }

    fun initView() {
        findViewById<TextView>(R.id.top_title).text = "我的评论"
        commentDatas = mutableListOf()
        commentAdapter = CommentMyAdapter(onItemClick)
        // Only these ids produce callbacks in the child-click listener below.
        commentAdapter?.addChildClickViewIds(
            R.id.btn_all_reply,
            R.id.btn_more,
            R.id.tv_content,
            R.id.iv_icon,
            R.id.v_name,
            R.id.tv_name
        )
        findViewById<RecyclerView>(R.id.comment_rv).layoutManager = LinearLayoutManager(mActivity)
        findViewById<RecyclerView>(R.id.comment_rv).adapter = commentAdapter
        // This layout is shown while the adapter has no items.
        commentAdapter?.setEmptyView(R.layout.empty_layout)

        commentAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.btn_all_reply,
                R.id.tv_content -> {
                    startActivity(
                        Intent(mActivity, CommentDetailsActivity1::class.java)
                            .putExtra("id", commentDatas!![position].cid)
                    )
                }
                R.id.btn_more -> {
                    if(QUtils.user.isLogin) {
                        // A row whose item exists and has is_del equal to 0 gets only a report
                        // option. Any other is_del value, or a null item, gets only a delete
                        // option behind a confirmation dialog.
                        if(commentAdapter?.getItem(position) !=null && commentAdapter?.getItem(position)?.is_del == 0){
                            XPopup.Builder(mActivity).hasShadowBg(true)
                                .asBottomList("", arrayOf("举报"), object : OnSelectListener {
                                    override fun onSelect(i: Int, s: String) {
                                        startActivity(Intent(mActivity, ReportActivity::class.java).putExtra("did",commentDatas!![position].cid.toString()))
                                    }
                                }).show()
                        }else{
                            XPopup.Builder(mActivity).hasShadowBg(true)
                                .asBottomList("",  arrayOf("删除"), object : OnSelectListener{
                                    override fun onSelect(i: Int, s: String) {
                                        val tipsPopup =
                                            TipsPopup(mActivity,"", "是否删除您的评论？", "", "", object : TipsPopup.OnClickListener {
                                                override fun clickConfirm() {
                                                    commentDel(commentDatas!![position].cid.toString())
                                                }
                                            })
                                        // The dialog can be closed with back but not by tapping
                                        // outside it. Deletion runs only from clickConfirm.
                                        XPopup.Builder(this@MyCommentListActivity).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(tipsPopup).show()
                                    }
                                }).show()
                        }


                    } else {
                        // A user who is not logged in is sent to login instead of seeing either
                        // menu.
                        startActivity(Intent(mActivity, LoginActivity::class.java))
                    }

                }
                R.id.iv_icon,
                R.id.tv_name -> {
                    startActivity(Intent(mActivity, PostsUserListActivity::class.java).putExtra(
                        "uid",
                        commentDatas!![position].uid.toString()
                    ))
                }
                R.id.v_name -> {
                    // The target is picked by the first positive id in the order vid, bid, did.
                    // The video id is passed unchanged, while the other two are sent as strings.
                    // If none is positive, the tap does nothing.
                    if (commentDatas!![position]?.vid!! > 0) {
                        startActivity(
                            Intent(mActivity, VideoDetailsActivity::class.java)
                                .putExtra("videoId", commentDatas!![position].vid)
                        )
                    } else if (commentDatas!![position]?.bid!! > 0) {
                        startActivity(
                            Intent(mActivity, PostsDetailActivity::class.java)
                                .putExtra("id", commentDatas!![position].bid.toString())
                        )
                    } else if (commentDatas!![position]?.did!! > 0) {
                        startActivity(
                            Intent(mActivity, SortVideoDetailActivity::class.java)
                                .putExtra("id", commentDatas!![position].did.toString())
                        )
                    }
                }
            }
        }

        // Load-more passes pageType 1 and pull-to-refresh passes 0, which gives the two modes
        // handled in getCommentList.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            getCommentList(1)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            getCommentList(0)
        }
        // The first load runs only after every listener is attached, so its completion calls reach
        // a fully wired layout.
        getCommentList(0)
    }

    /**
     * Taps on a row outside its child views open the same comment detail screen as btn_all_reply
     * and tv_content, keyed by cid. The object is created during construction, so it already
     * exists when initView passes it to the adapter.
     */
    val onItemClick = object : ItemClickListener {
        override fun click(position: Int) {
            startActivity(
                Intent(mActivity, CommentDetailsActivity1::class.java)
                    .putExtra("id", commentDatas!![position].cid)
            )
        }
    }

}
