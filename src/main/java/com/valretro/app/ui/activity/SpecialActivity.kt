/*
 * Shows a paged, pull-to-refresh list of topics fetched with getTopicIndex, and opens a detail
 * screen for a tapped topic. onCreate inflates the layout, then initView builds the list and
 * adapter before initData sends the first request. The loading listener and the request callbacks
 * share page, pagejs and mDataList: a refresh resets them and fetches again, load more bumps page,
 * and each success appends rows and takes page and pagejs from the response. initView must run
 * before initData, because the callbacks dereference mAdapter with !!.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.HomeSpecialAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_menu_special.*

class SpecialActivity : BaseActivity() {

    var mAdapter: HomeSpecialAdapter? = null
    // Page number sent with the next request. It is 0 for the first load, 1 after a refresh, and
    // otherwise the page the server last returned.
    var page: Int = 0
    // Last page number the server reported; 0 means unknown, which keeps load more open.
    var pagejs: Int = 0
    var total: Int = 0
    // Passed to the adapter at construction; rows are appended or cleared here, followed by
    // notifyDataSetChanged.
    var mDataList: MutableList<VideoBean> = mutableListOf()
    private var pull_state = false

    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            //刷新
            page = 1
            pagejs = 0
            pull_state = true
            // Clearing before the request makes a refresh replace the old rows instead of
            // appending to them.
            mDataList.clear()
            mAdapter!!.notifyDataSetChanged()
            initData()
        }

        override fun onLoadMore() {
            // With pagejs 3 and page 3 the last page is already loaded, so load more is closed;
            // with pagejs 0 the next page is always requested.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                recyclerview.loadMoreComplete()
                recyclerview.setLoadingMoreEnabled(false)
            } else {
                page += 1
                initData()
            }
        }
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        recyclerview.setLoadingListener(loadingListener)
        recyclerview.setPullRefreshEnabled(true)
        // Load more stays off until a successful response turns it on.
        recyclerview.setLoadingMoreEnabled(false)
        recyclerview.setItemViewCacheSize(200)
        recyclerview.setHasFixedSize(true)
        recyclerview.isNestedScrollingEnabled = false
        recyclerview.layoutManager = layoutManager
        recyclerview.addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(mActivity!!, 15F), true))
    }

    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            // Tapping the empty or error view retries the request for the current page.
            vipys.xcapp.apk.R.id.no_message -> initData()
        }
    }

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    fun initData(){
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["page"] = page
        RClient.getImpl(mActivity!!).getTopicIndex(map,object : ResponseCallBack<BaseBean<VideoBean>>(){
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
                Logger.i("请求报错：",msg.toString())
                // Undoes the increment from onLoadMore so the next attempt asks for the same page;
                // page 0 or 1 is left unchanged.
                if (page > 1) page--
                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
                no_message.visibility = View.VISIBLE
            }

            override fun success(resultBean: BaseBean<VideoBean>?) {
                // A non-empty page is appended. An empty page switches to the empty view only when
                // nothing was loaded before, so earlier rows stay visible.
                if (resultBean!!.list!!.isNotEmpty()){
                    mDataList.addAll(resultBean.list!!)
                    mAdapter!!.notifyDataSetChanged()
                    no_message.visibility = View.GONE
                    recyclerview.visibility = View.VISIBLE
                }else if (mDataList.isEmpty()){
                    recyclerview.setLoadingMoreEnabled(false)
                    recyclerview.setPullRefreshEnabled(false)
                    no_message.visibility = View.VISIBLE
                    recyclerview.visibility = View.GONE
                }
                // The local counters follow the server's values, so the next load more requests
                // the page after the one actually served.
                page = resultBean.page
                pagejs = resultBean.pageJs
                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
                if (resultBean.pageJs != 0 && page >= resultBean.pageJs){
                    recyclerview.setLoadingMoreEnabled(false)
                }else{
                    recyclerview.setLoadingMoreEnabled(true)
                }

            }
        })
    }

    fun initView(){
        top_title.text = "专题合集"
        initRecycleView()
        no_message.setOnClickListener(MyClick())


        mAdapter = HomeSpecialAdapter(mActivity!!,mDataList, object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                val intent = Intent(mActivity, SpecialDetailsActivity::class.java)
                // HomeSpecialAdapter hands over the topic's vid, not the row position.
                intent.putExtra("vid", position)
                startActivity(intent)
            }
        })
        recyclerview.adapter = mAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_menu_special)
        initView()
        initData()
    }
}
