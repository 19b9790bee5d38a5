/*
 * Shows a paged purchase record for one fid in a pull-to-refresh list, and opens the title behind
 * a tapped row. The loading listener sets page and calls initData, which asks getBuyRecord for
 * that page. On success, page 1 replaces the list and later pages append to it; the page and page
 * count in the answer then decide whether more can load. mDataList is shared by the adapter and
 * the click handler, so a row's position indexes it directly.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.BookContentActivity
import com.valretro.app.ui.activity.CartoonContentActivity
import com.valretro.app.ui.adapter.BuyRecordAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.ToastUtils

/**
 * 购买记录 of BuyRecordActivity's first page: the novels bought (getBuyRecord, fid 1), with the
 * chapters bought and the coins spent on each.
 */
open class FragmentBuyBook(private val fid: Int = 1) : BaseFragment() {
    var mAdapter: BuyRecordAdapter? = null
    var page: Int = 1
    /**
     * Total pages from the last answer; load-more stays on only while page is below it.
     */
    var pagejs: Int = 0
    var mDataList: MutableList<Book> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.common_re_view
    }

    override fun initView(rootView: View) {
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).run {
            layoutManager = LinearLayoutManager(mActivity)
            setLoadingListener(loadingListener)
            setPullRefreshEnabled(true)
            // Load-more starts off and is switched on only by a successful answer that reports
            // more pages.
            setLoadingMoreEnabled(false)
            mAdapter = BuyRecordAdapter(mActivity!!, mDataList, onItemClick)
            adapter = mAdapter
        }
    }

    override fun initData() {
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["page"] = page
        map["fid"] = fid
        RClient.getImpl(mActivity!!).getBuyRecord(map, object : ResponseCallBack<BaseBean<Book>>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
                // Undoes the increment made by onLoadMore, so the next attempt asks for the same
                // page again; a failed refresh stays on page 1.
                if (page > 1) page--
                rootView?.findViewById<SCRecyclerView>(R.id.recyclerview)?.loadMoreComplete()
                rootView?.findViewById<SCRecyclerView>(R.id.recyclerview)?.refreshComplete()
            }

            override fun success(resultBean: BaseBean<Book>?) {
                val rv = rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview)
                // Page 1 means a refresh, so the old rows are dropped before the new ones go in.
                if (page <= 1) mDataList.clear()
                mDataList.addAll(resultBean!!.list!!)
                mAdapter!!.notifyDataSetChanged()
                rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility =
                    if (mDataList.isEmpty()) View.VISIBLE else View.GONE
                page = resultBean.page
                pagejs = resultBean.pageJs
                rv.refreshComplete()
                // For example, page 2 with pageJs 3 keeps load-more on, and page 3 of 3 turns it
                // off.
                rv.setLoadingMoreEnabled(page < pagejs)
            }
        })
    }

    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            page = 1
            initData()
        }

        override fun onLoadMore() {
            page++
            initData()
        }
    }

    /** Opens the title bought: a novel's or a comic's details. */
    private val onItemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            // fid 1 opens novel details; any other fid, such as 2, opens comic details.
            val screen = if (fid == 1) BookContentActivity::class.java else CartoonContentActivity::class.java
            startActivity(Intent(mActivity, screen).putExtra("id", mDataList[position].id).putExtra("book", mDataList[position]))
        }
    }

    override fun click(v: View?, arg: Int) {
    }
}
