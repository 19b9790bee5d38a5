/*
 * Shows a paged list of recharge records fetched from the server with `RClient.getPayLists`.
 * `onCreate` sets the layout, and `initView` wires the header and the recycler view, builds the
 * adapter over the shared `mCommentList`, and makes the first request. Pull and load-more gestures
 * adjust `page` and `pull_state`, then call `initData`. Its callback appends results to
 * `mCommentList`, copies `page` and `pagejs` from the response, and turns load-more on or off.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ExchangeRecordAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.common_activity_reccycler.*

/**
 * 充值记录
 *
 */
class VipRechargeRecordActivity : BaseActivity() {
    var mAdapter: ExchangeRecordAdapter? = null
    var total = 0
    var page = 0
    // Copied from the response's `pageJs`; 0 keeps the end-of-list check in `onLoadMore` switched
    // off.
    var pagejs = 0
    var mCommentList: MutableList<ExchangeBean> = ArrayList()
    // True for a pull-to-refresh request, so that a failure leaves `page` unchanged.
    private var pull_state = false
    private var itemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
        }
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recyclerview.setLoadingListener(loadingListener)
        recyclerview.isPullRefreshEnabled = true // 下拉刷新
        // Load-more starts off; a successful response turns it on only when more pages remain.
        recyclerview.isLoadingMoreEnabled = false // 上拉加载
        recyclerview.setItemViewCacheSize(200)
        recyclerview.setHasFixedSize(true)
        recyclerview.isNestedScrollingEnabled = false
        recyclerview.layoutManager = manager
    }

    /**
     * 初始化View
     */
    private fun initView() {
        top_back.setOnClickListener(MyClick())
        top_title.text = "充值记录"
        top_menu_view.visibility = View.VISIBLE
        initRecycleView()
        // The adapter is given `mCommentList` itself, so later `addAll` or `clear` calls followed
        // by `notifyDataSetChanged` update the view.
        mAdapter = ExchangeRecordAdapter(mActivity, mCommentList, 0, itemClick)
        recyclerview.adapter = mAdapter
        // The first request sends page 0, because only a refresh sets `page` to 1.
        initData()
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    /**
     * 下拉刷新与上拉加载监听
     */
    private val loadingListener: SCRecyclerView.SCLoadingListener = object : SCRecyclerView.SCLoadingListener {
        override fun onRefresh() {
            // 下拉刷新数据
            page = 1
            // Resetting `pagejs` disables the end check until the new response arrives, and
            // clearing the list stops a reload from appending duplicates.
            pagejs = 0
            pull_state = true
            mCommentList.clear()
            mAdapter?.notifyDataSetChanged()
            initData()
        }

        override fun onLoadMore() {
            // 上拉加载更多
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity, "没有更多内容了")
                recyclerview.loadMoreComplete()
                recyclerview.isLoadingMoreEnabled = false
            } else {
                pull_state = false
                page++
                initData()
            }
        }
    }

    /**
     * 获取列表数据
     */
    fun initData() {
        val map = LinkedHashMap<String, Any>()
        map["page"] = page
        RClient.getImpl(mActivity).getPayLists(map, object : ResponseCallBack<BaseBean<ExchangeBean>?>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
                recyclerview.refreshComplete()
                recyclerview.loadMoreComplete()
                // Undoes the increment from `onLoadMore`: a failed request for page 3 returns
                // `page` to 2, so a retry asks for 3 again.
                if (!pull_state && page > 0) page--
            }

            override fun success(resultBean: BaseBean<ExchangeBean>?) {
                val bean = ExchangeBean()
                bean.name = "充值1天vip"
                bean.addtime = "2021.11.20.2.30"
                bean.cion = "50"
                if (resultBean!!.list!!.size > 0) {
                    mCommentList.addAll(resultBean.list!!)
                    // Sets `cid` to 3 on every item held, earlier pages included, each time a page
                    // arrives.
                    for (i in mCommentList.indices) {
                        mCommentList[i].cid = 3
                    }
                    mAdapter!!.notifyDataSetChanged()
                    no_message.visibility = View.GONE
                    recyclerview.visibility = View.VISIBLE
                } else {
                    // An empty response disables both gestures and shows the empty view in place
                    // of the list.
                    recyclerview.isLoadingMoreEnabled = false
                    recyclerview.isPullRefreshEnabled = false
                    no_message.visibility = View.VISIBLE
                    recyclerview.visibility = View.GONE
                }

                // The server's page number replaces the local counter.
                page = resultBean.page
                pagejs = resultBean.pageJs
                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
                // For example, page 2 with `pageJs` 2 turns load-more off, and page 1 with
                // `pageJs` 2 keeps it on.
                if (resultBean.pageJs != 0 && page >= resultBean.pageJs)
                    recyclerview.isLoadingMoreEnabled = false
                else
                    recyclerview.isLoadingMoreEnabled = true
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_reccycler)
        initView()
    }
}
