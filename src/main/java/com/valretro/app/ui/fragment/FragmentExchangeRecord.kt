/*
 * Shows a paged list of ExchangeBean records in an SCRecyclerView and fetches them from one of two
 * RClient endpoints, chosen by mType (0 uses getExchangeList, 1 uses getExchangeVod). initView
 * builds a vertical list or a 3-column grid and attaches loadingListener. Pull-to-refresh and
 * load-more change page, then call initData, whose success callback hands the result to
 * setPageData. setPageData appends to mDataList, which the adapter shares, and takes page and
 * pagejs from the server; these two values decide whether loading more stays enabled.
 */
package com.valretro.app.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ExchangeRecordAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

class FragmentExchangeRecord(val mType: Int = 0) : BaseFragment() {

    var mAdapter: ExchangeRecordAdapter? = null
    /**
     * Page number sent with the next request; it is 0 until the first refresh sets it to 1, and
     * every successful response replaces it with the server's page.
     */
    var page: Int = 0
    // Last page number reported by the server; 0 while unknown
    var pagejs: Int = 0
    /**
     * The adapter holds this same list instance, so rows are changed in place and then the adapter
     * is notified, never by assigning a new list.
     */
    var mDataList: MutableList<ExchangeBean> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.common_re_view
    }

    override fun initData() {
        // Each request asks for 15 records of the current page.
        val map: MutableMap<String, Any> = mutableMapOf()
        map["size"] = 15
        map["page"] = page
        // An mType other than 0 or 1 sends no request, so the list stays as it is.
        when (mType) {
            0 -> {
                RClient.getImpl(mActivity!!).getExchangeList(map, object : ResponseCallBack<BaseBean<ExchangeBean>>() {
                    override fun fail(msg: String?) {
                        // Undoes the increment made by onLoadMore so the next scroll asks for the
                        // same page again, e.g. a failed request for page 3 leaves page at 2; page
                        // never drops below 1 here.
                        if (page > 1) page--
                        rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility=View.VISIBLE
                        // Both completion calls are made because either the load-more footer or
                        // the refresh header may be spinning.
                        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                    }

                    override fun success(resultBean: BaseBean<ExchangeBean>?) {
                        setPageData(resultBean!!)
                    }

                })
            }
            1 -> {
                RClient.getImpl(mActivity!!).getExchangeVod(map, object : ResponseCallBack<BaseBean<ExchangeBean>>() {
                    override fun fail(msg: String?) {
                        if (page > 1) page--
                        rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility=View.VISIBLE
                        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                    }

                    override fun success(resultBean: BaseBean<ExchangeBean>?) {
                        setPageData(resultBean!!)
                    }

                })
            }
        }

    }

    override fun click(v: View?, arg: Int) {
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // GridLayoutManager extends LinearLayoutManager, so both branches fit this type; only the
        // 3-column grid used for mType 1 gets the extra top margin.
        val layoutManager: LinearLayoutManager = if (mType == 1) {
            QUtils.setTopMargin(rootView.findViewById(R.id.recyclerview))
            GridLayoutManager(mActivity, 3)
        } else {
            LinearLayoutManager(mActivity)
        }
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setItemViewCacheSize(200)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setNestedScrollingEnabled(false)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        mAdapter = ExchangeRecordAdapter(mActivity!!, mDataList, mType, onItemClick)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter

    }

    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Resetting pagejs to 0 turns off the end-of-list check in onLoadMore until the server
            // reports a last page again; the list is cleared before the request so old rows are
            // not mixed with the new first page.
            page = 1
            pagejs = 0;
            mDataList.clear()
            mAdapter?.notifyDataSetChanged()
            initData()
        }

        override fun onLoadMore() {
            // Example: with pagejs = 4 and page = 4 the toast is shown and load-more is disabled;
            // with pagejs = 0 (unknown) paging always continues.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                return
            }
            page++
            initData()
        }
    }

    fun setPageData(resultBean: BaseBean<ExchangeBean>) {
        // A response with an empty list hides the recycler and shows the no_message view, whether
        // it answered a refresh or a load-more.
        if (resultBean.list!!.size == 0) {
            rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility = View.VISIBLE
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).visibility=View.GONE
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility = View.GONE
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).visibility =View.VISIBLE
            mDataList.addAll(resultBean.list!!)
            mAdapter!!.notifyDataSetChanged()
        }
        // The server's page replaces the locally incremented counter, so the next onLoadMore goes
        // on from what the server actually returned.
        page = resultBean.page
        pagejs = resultBean.pageJs
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
        // Same end-of-list rule as onLoadMore; load-more is turned back on whenever the server
        // reports more pages or no last page.
        if (resultBean.pageJs != 0 && page >= resultBean.pageJs) {
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
        } else {
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        }
    }

    /**
     * Passed to the adapter in initView; taps on rows have no effect.
     */
    var onItemClick: OnRecyclerViewClickListener = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
        }
    }


}
