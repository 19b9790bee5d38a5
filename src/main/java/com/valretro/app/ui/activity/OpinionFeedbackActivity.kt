/*
 * Shows the user's own feedback entries in a paged list with pull-to-refresh and load-more,
 * fetched by selectFeedback at 10 items per page. onCreate builds the list and adapter before the
 * first request. The loading listener, the response callback and onActivityResult share page,
 * pagejs and pull_state to choose the next page and to decide whether a response replaces or
 * extends mData. Tapping an answered entry opens its result screen, and the top-right icon opens
 * the feedback editor.
 */
package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.FeedbackBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.OpinionFeedbackAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * 我的反馈列表
 */
class OpinionFeedbackActivity : BaseActivity() {

    private lateinit var mAdapter: OpinionFeedbackAdapter
    /**
     * Backing list shared with the adapter; it is an empty list from initView on, and is replaced
     * by the response list on a refresh.
     */
    private var mData: MutableList<FeedbackBean>? = null

    var total: Int = 0
    /**
     * Last page number confirmed by the server; it is 0 before any response, so the first request
     * from onCreate asks for page 0.
     */
    var page: Int = 0
    /**
     * Page count from the last response; 0 means not yet known, which keeps load-more allowed.
     */
    var pagejs: Int = 0

    /**
     * True only between onRefresh and the next response, selecting replace instead of append;
     * every response path resets it.
     */
    var pull_state = false

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    private fun initData() {
        val params = LinkedHashMap<String, Any>()
        params["page"] = page
        params["size"] = 10

        RClient.getImpl(mActivity, false).selectFeedback(params,
            object : ResponseCallBack<BaseBean<FeedbackBean>>() {
                override fun success(resultBean: BaseBean<FeedbackBean>?) {
                    // A null response body throws here; a missing or empty list goes to the else
                    // branch.
                    if (resultBean!!.list != null && resultBean.list!!.size != 0) {
                        findViewById<ConstraintLayout>(R.id.no_message).visibility = View.GONE

                        if (pull_state) {
                            // mData now refers to the response's own list, and the adapter is
                            // pointed at it below, so later appends extend that same list.
                            mData = resultBean.list
                        } else {
                            mData!!.addAll(resultBean.list!!)
                        }

                        pull_state = false

                        mAdapter.list = mData
                        mAdapter.notifyDataSetChanged()

                        page = resultBean.page
                        total = resultBean.total
                        pagejs = resultBean.pageJs

                        findViewById<SCRecyclerView>(R.id.single_rv).loadMoreComplete()
                        findViewById<SCRecyclerView>(R.id.single_rv).refreshComplete()
                        // Example: pageJs 3 after page 1 keeps load-more on, after page 3 it turns
                        // it off, and pageJs 0 always leaves it on.
                        if (pagejs == 0 || pagejs > page) {
                            findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(true)
                        } else {
                            findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(false)
                        }
                    } else {
                        // An empty refresh drops the old rows, while an empty load-more keeps them
                        // and only turns load-more off.
                        if (pull_state) {
                            mData!!.clear()
                            mAdapter.notifyDataSetChanged()
                        }
                        pull_state = false
                        findViewById<ConstraintLayout>(R.id.no_message).visibility =
                            if (mData!!.isEmpty()) View.VISIBLE else View.GONE
                        findViewById<SCRecyclerView>(R.id.single_rv).loadMoreComplete()
                        findViewById<SCRecyclerView>(R.id.single_rv).refreshComplete()
                        findViewById<SCRecyclerView>(R.id.single_rv).setPullRefreshEnabled(true)
                        findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(false)
                    }
                }

                // A failed request leaves the existing rows as they were, shows the empty view
                // only when there are none, and steps page back after a failed load-more.
                override fun fail(msg: String?) {
                    // The initial page-0 load runs with an empty list, so its failure leaves page
                    // at 0.
                    if (!pull_state && mData!!.isNotEmpty()) {
                        page--
                    }
                    pull_state = false
                    findViewById<SCRecyclerView>(R.id.single_rv).loadMoreComplete()
                    findViewById<SCRecyclerView>(R.id.single_rv).refreshComplete()
                    findViewById<ConstraintLayout>(R.id.no_message).visibility =
                        if (mData!!.isEmpty()) View.VISIBLE else View.GONE
                }
            })
    }

    /**
     * 加载recycleview视图
     */
    private fun initRecycleView() {
        val myLayoutManager = LinearLayoutManager(this)
        myLayoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<SCRecyclerView>(R.id.single_rv).setLoadingListener(loadingListener)

        findViewById<SCRecyclerView>(R.id.single_rv).setPullRefreshEnabled(true)
        findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(true)

        findViewById<SCRecyclerView>(R.id.single_rv).setItemViewCacheSize(200)
        findViewById<SCRecyclerView>(R.id.single_rv).setHasFixedSize(true)
        findViewById<SCRecyclerView>(R.id.single_rv).setNestedScrollingEnabled(false)

        findViewById<SCRecyclerView>(R.id.single_rv).setLayoutManager(myLayoutManager)
    }

    /**
     * 下拉刷新和加载更多的监听
     */
    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Refresh restarts at page 1 and forgets the page count, so onLoadMore cannot report
            // the end until a new response arrives.
            page = 1
            pagejs = 0
            pull_state = true
            initData()
        }

        override fun onLoadMore() {
            // Example: after page 2 of pageJs 2 this shows the end message instead of requesting
            // page 3; with pageJs 0 it always requests.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(applicationContext, "没有更多内容了")
                findViewById<SCRecyclerView>(R.id.single_rv).loadMoreComplete()
                findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(false)
            } else {
                // page is advanced before the request; fail steps it back when rows already exist.
                page++
                initData()
            }
        }
    }

    private fun initView() {
        mData = arrayListOf()
        mAdapter = OpinionFeedbackAdapter(mActivity, mData, itemClick)

        findViewById<SCRecyclerView>(R.id.single_rv).adapter = mAdapter
    }

    /**
     * 条目点击事件
     */
    private val itemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            // Only entries with a reply_time above 0 open; the feedback id goes as a string in the
            // "fid" extra, under the same request code 100 as the editor.
            if (mData!![position].reply_time > 0) {
                val intent = Intent(mActivity, FeedbackResult::class.java)
                intent.putExtra("fid", mData!![position].id.toString())
                startActivityForResult(intent, 100)
            }
        }
    }

    /**
     * Back closes the screen; the top-right icon opens the editor under request code 100, whose
     * RESULT_OK triggers the reload in onActivityResult.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> finish()
            vipys.xcapp.apk.R.id.top_right2 -> {
                startActivityForResult(Intent(mActivity, FeedbackEditActivity::class.java), 100)
            }
        }
    }

    /**
     * requestCode is not checked, so a RESULT_OK from the result screen, also started with 100,
     * takes the same reload path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful submission clears the list and reloads from page 1 as a refresh, so the
        // new entry shows up.
        if (resultCode == Activity.RESULT_OK) {
            mData!!.clear()
            mAdapter.notifyDataSetChanged()
            loadingListener.onRefresh()
            ToastUtils.showMessage(mActivity, "提交反馈成功！")
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single)

        findViewById<TextView>(R.id.top_title).text = "我的反馈"
        findViewById<ImageView>(R.id.top_right2).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.top_right2).setPadding(
            QUtils.dip2px(this, 8f),
            QUtils.dip2px(this, 8f),
            QUtils.dip2px(this, 16f),
            QUtils.dip2px(this, 8f)
        )
        findViewById<ConstraintLayout>(R.id.layout_right1).visibility = View.GONE

        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<ImageView>(R.id.top_right2).setOnClickListener(MyClick())

        // Order matters: initView creates mData and mAdapter, which the response callback of
        // initData dereferences, so it must run first.
        initView()
        initRecycleView()
        initData()
    }
}
