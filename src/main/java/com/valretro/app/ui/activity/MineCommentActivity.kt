/*
 * Shows the comments returned by getCommentMy in a pull-to-refresh list that loads them page by
 * page, and lets each row open its video or be deleted. initView sets up the recycler and an
 * adapter over the shared mCommentList, then initData requests the page held in `page`. On success
 * it appends the rows and stores the server's page and pageJs, which decide whether load-more
 * stays enabled. Refresh and load-more change `page` before calling initData, and a failure rolls
 * the paging back so the next attempt asks for the same page.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.CommentBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.MineCommentAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.ToastUtils

class MineCommentActivity : BaseActivity() {
    /**
     * True only while a refresh request is in flight: success then clears the list before adding
     * rows, and fail restores the saved paging instead of stepping back one page.
     */
    private var pull_state = false
    /**
     * Paging values saved when a refresh starts, so a failed refresh can put them back.
     */
    private var refreshPage = 0
    private var refreshPagejs = 0
    /**
     * pagejs is the server's page count; 0 means no response yet, which keeps the end check
     * `pagejs != 0 && page >= pagejs` from firing before any data arrives.
     */
    var page = 0
    var pagejs = 0
    var total:Int=0
    var mCommentList = mutableListOf<CommentBean>()
    var mAdapter: MineCommentAdapter? = null
    private var itemClick: OnRecyclerViewIndexClick = ItemClick()

    /**
     * Looked up with findViewById on every access; it is not cached.
     */
    private val recyclerview: SCRecyclerView
        get() = findViewById(R.id.recyclerview)

    private val no_message: ConstraintLayout
        get() = findViewById(R.id.no_message)

    private inner class ItemClick : OnRecyclerViewIndexClick {
        // Index 1 opens VideoDetailsActivity with the row's vid as "videoId". Index 2 shows a
        // two-entry text menu, and menu position 1 deletes that row.
        override fun click(index: Int, position: Int) {
            when (index) {
                1 -> {
                    val intentDetails= Intent(mActivity, VideoDetailsActivity::class.java)
                    intentDetails.putExtra("videoId", mCommentList[position].vid)
                    startActivity(intentDetails)
                }
                2 -> {
                    var bool=true
                    val onClick = object : GetDialog.OnClick {
                        override fun click(menuPosition: Int) {
                            if (menuPosition == 1) {
                                if(bool) {
                                    delCommentById(position)
                                }
                            }
                        }
                    }
                    var  str="删除"
                    if(!bool)
                        str="举报"
                    val strList = mutableListOf(str, "取消")
                    GetDialog.textMenuPopupWindow(mActivity, strList, onClick)
                }
            }
        }
    }

    /**
     * 删除评论
     */
    fun delCommentById(index: Int) {
        // A cid of 0 counts as no id, so no request is sent.
        val cid = mCommentList[index].cid
        if (cid == 0) {
            return
        }

        val map = mutableMapOf<String, Any>()
        map["id"] = cid
        // The position is captured at click time. On success the row at that index is removed
        // through the adapter, not from mCommentList directly.
        RClient.getImpl(mActivity).getCommentDel(map, object : ResponseCallBack<Any>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg!!)
            }

            override fun success(resultBean: Any?) {
                ToastUtils.showMessage(mActivity, "删除评论成功!")
                mAdapter!!.delOneComment(index)
            }
        })
    }


    private fun initRecycleView() {
        val manager = LinearLayoutManager((mActivity))
        manager.orientation = LinearLayoutManager.VERTICAL
        // Load-more starts disabled; success turns it on once the server reports more pages.
        recyclerview.setLoadingListener(loadingListener)
        recyclerview.setPullRefreshEnabled(true)
        recyclerview.setLoadingMoreEnabled(false)
        recyclerview.setItemViewCacheSize(200)
        recyclerview.setHasFixedSize(true)
        recyclerview.isNestedScrollingEnabled=false
        recyclerview.layoutManager = manager
    }

    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Refresh restarts at page 1 and empties the list when the first page arrives, so the
            // reloaded first page is not appended after stale rows.
            refreshPage = page
            refreshPagejs = pagejs
            page = 1
            pagejs = 0
            pull_state = true
            initData()
        }

        override fun onLoadMore() {
            // Example: with page 5 and pagejs 5 there is nothing left, so load-more is switched
            // off instead of making a request.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity, "没有更多内容了")
                recyclerview.loadMoreComplete()
                recyclerview.setLoadingMoreEnabled(false)
            } else {
                // The page is advanced before the request, and fail subtracts it again.
                page += 1
                initData()
            }
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_title).text = "我的评论"
        findViewById<View>(R.id.top_menu_view).visibility = View.VISIBLE
        initRecycleView()
        // The adapter gets this same mCommentList instance, so addAll or clear followed by
        // notifyDataSetChanged updates the view.
        mAdapter = MineCommentAdapter(mActivity, mCommentList, itemClick)
        recyclerview.setAdapter(mAdapter)
        // The first request sends page 0, the initial value, and the page from the response then
        // replaces it.
        initData()
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }
        }
    }

    override fun getStateView(): View? = findViewById(R.id.top_view_state)
    fun initData() {
        val map = mutableMapOf<String, Any>()
        map["page"] = page
        RClient.getImpl(mActivity).getCommentMy(map, object : ResponseCallBack<BaseBean<CommentBean>>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
                if (pull_state) {
                    pull_state = false
                    page = refreshPage
                    pagejs = refreshPagejs
                } else {
                    page -= 1
                }
            }

            override fun success(resultBean: BaseBean<CommentBean>?) {
                    if (pull_state) {
                        pull_state = false
                        mCommentList.clear()
                        mAdapter!!.notifyDataSetChanged()
                    }

                    // Any empty page, not only the first, hides the recycler, shows no_message and
                    // turns off both pull-to-refresh and load-more.
                    if(resultBean!!.list!!.size>0){
                        mCommentList.addAll(resultBean.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        no_message.visibility= View.GONE
                        recyclerview.visibility= View.VISIBLE
                    }else{
                        recyclerview.setLoadingMoreEnabled(false)
                        recyclerview.setPullRefreshEnabled(false)
                        no_message.visibility= View.VISIBLE
                        recyclerview.visibility= View.GONE
                    }

                    // The server's paging overwrites the local values. For example, page 2 with
                    // pageJs 4 leaves load-more on, while page 4 with pageJs 4 turns it off.
                    page = resultBean.page
                    pagejs = resultBean.pageJs
                    recyclerview.loadMoreComplete()
                    recyclerview.refreshComplete()
                    if (pagejs != 0 && page >= pagejs) {
                        recyclerview.setLoadingMoreEnabled(false)
                    } else {
                        recyclerview.setLoadingMoreEnabled(true)
                    }

            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_reccycler)
        initView()
    }
}
