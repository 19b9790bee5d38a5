/*
 * Shows GiftBean rows in a vertically scrolling SCRecyclerView through a GiveRewardAdapter.
 * initView sets up the list and turns on pull-to-refresh and load-more, but both loadingListener
 * callbacks do nothing. The adapter is given mDataList by reference, so rows appear only after
 * items are added to that list and the adapter is notified.
 */
package com.valretro.app.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.GiftBean
import com.valretro.app.ui.adapter.GiveRewardAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView

class FragmentGiveReward : BaseFragment() {

    var mAdapter: GiveRewardAdapter? = null
    /**
     * Shared with the adapter; add to or clear this instance instead of replacing it, or the
     * adapter keeps showing the old list.
     */
    var mDataList: MutableList<GiftBean> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.common_re_view
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setItemViewCacheSize(200)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setNestedScrollingEnabled(false)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        mAdapter = GiveRewardAdapter(mActivity!!,  mDataList)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter
        mAdapter!!.notifyDataSetChanged()

    }

    override fun click(v: View?, arg: Int) {
    }

    /**
     * Both callbacks are empty, so pulling to refresh or scrolling to the end loads no new data.
     */
    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {

        }

        override fun onLoadMore() {

        }
    }

}
