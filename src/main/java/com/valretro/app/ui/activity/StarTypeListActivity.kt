/*
 * Shows a three-column grid of star items for the category id passed in the intent, fetched page
 * by page through RClient.getStarData. Pull-to-refresh clears the list and restarts at page 1,
 * load-more advances page, and both go through initData. The success callback takes page and
 * pagejs from the server response and uses them to switch load-more on or off, while the failure
 * callback rolls back a load-more page increment. Tapping an item opens StarDetailsActivity with
 * that item's id.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.StarBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.StarTypeListAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.common_activity_reccycler.*

class StarTypeListActivity : BaseActivity() {
    // Page sent with the next request; the first load sends 0, and each success overwrites it with
    // the response's page.
    var page = 0

    // Total page count from the last response; 0 means unknown, and onLoadMore then skips its
    // end-of-list check.
    var pagejs = 0

    // True when the current request came from a refresh, so a failure does not decrement page.
    private var pull_state: Boolean = false

    var mListData: MutableList<StarBean> = ArrayList()
    var mAdapter: StarTypeListAdapter? = null


    var total = 0
    private var cid: Int = 0


    private fun initRecycleView() {
        val manager = GridLayoutManager(mActivity, 3)
        manager.orientation = RecyclerView.VERTICAL
        recyclerview.setLoadingListener(loadingListener)
        recyclerview.isPullRefreshEnabled = true
        // Stays off until a successful response turns it on.
        recyclerview.isLoadingMoreEnabled = false
        recyclerview.setItemViewCacheSize(200)
        recyclerview.setHasFixedSize(true)
        recyclerview.isNestedScrollingEnabled = false
        recyclerview.layoutManager = manager

    }

    private fun initView() {
        cid = intent.getIntExtra("cid", 0)

        val title = intent.getStringExtra("title")
        top_back.setOnClickListener(MyClick())
        top_title.text = title
        top_menu_view.visibility = View.VISIBLE

        initRecycleView()
        // The adapter shares mListData, so clear or addAll followed by notifyDataSetChanged
        // redraws the grid.
        mAdapter = StarTypeListAdapter(mActivity, mListData, itemClick)
        recyclerview.adapter = mAdapter
        // Runs after the adapter is set because the success callback dereferences mAdapter with
        // !!.
        initData()
    }


    override fun getStateView(): View? = top_view_state


    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }
        }

    }


    //刷新
    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            page = 1
            pagejs = 0
            mListData.clear()
            mAdapter!!.notifyDataSetChanged()
            pull_state = true
            initData()
        }

        override fun onLoadMore() {
            // Example: page 3 with pagejs 3 shows the no-more-content toast and sends no request.
            if (pagejs != 0) {
                if (page >= pagejs) {
                    ToastUtils.showMessage(mActivity, "没有更多内容了")
                    recyclerview.loadMoreComplete()
                    recyclerview.isLoadingMoreEnabled = false
                    return
                }
            }
            pull_state = false
            // Incremented before the request; fail() takes it back down if the request fails.
            page++
            initData()
        }
    }

    private val itemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val intent = Intent(mActivity, StarDetailsActivity::class.java)
            // Position indexes mListData directly, so it must match the adapter's order.
            intent.putExtra("sid", mListData[position].id)
            startActivity(intent)
        }
    }

    fun initData() {
        val map = LinkedHashMap<String, Any>()
        map["page"] = page
        map["cid"] = cid
        RClient.getImpl(mActivity).getStarData(map, object : ResponseCallBack<BaseBean<StarBean>>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
                // Undoes the onLoadMore increment, for example page 4 returns to 3 so the next
                // attempt asks for 4 again.
                if (!pull_state && page > 0) page--
                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
            }

            override fun success(resultBean: BaseBean<StarBean>?) {
                // Throws if the response or its list is null.
                if (resultBean!!.list!!.size > 0) {
                    mListData.addAll(resultBean.list!!)
                    mAdapter!!.notifyDataSetChanged()
                    no_message.visibility = View.GONE
                    recyclerview.visibility = View.VISIBLE
                } else if (mListData.isEmpty()) {
                    recyclerview.isLoadingMoreEnabled = false
                    recyclerview.isPullRefreshEnabled = false
                    no_message.visibility = View.VISIBLE
                    recyclerview.visibility = View.GONE
                }

                page = resultBean.page
                pagejs = resultBean.pageJs

                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
                // Example: pageJs 5 and page 5 disables load-more, while page 2 enables it.
                if (resultBean.pageJs != 0 && page >= resultBean.pageJs) {
                    recyclerview.isLoadingMoreEnabled = false
                } else {
                    recyclerview.isLoadingMoreEnabled = true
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
