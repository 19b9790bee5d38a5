/*
 * Shows one star's videos of a single category in a three-column grid that loads more pages from
 * the server. initView sets up the list and the adapter over mListData. initData then asks for the
 * page held in page, using the host star's name as actor and mType as cid. The success callback
 * adds rows, stores the server's page and page count, and turns load-more on or off. The refresh
 * and load-more listeners change page and pagejs before calling initData again, so mAdapter must
 * be set before a non-empty reply is handled.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.StarDetailsActivity
import com.valretro.app.ui.activity.VideoDetailsActivity
import com.valretro.app.ui.adapter.StarListAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

class FragmentStarVideoType(var mType: String) : BaseFragment() {

    var mAdapter: StarListAdapter? = null
    var page = 0
    /**
     * Page count reported by the server; 0 means not yet known, and the end-of-list checks are
     * skipped while it is 0.
     */
    var pagejs = 0
    private var pull_state = false
    var total = 0

    /**
     * The same list StarListAdapter shows; success appends to it and onRefresh clears it.
     */
    var mListData = mutableListOf<VideoBean>()
    var itemOnClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val intent = Intent(mActivity, VideoDetailsActivity::class.java)
            intent.putExtra("videoId", position)
            startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.module_star_video
    }

    override fun initData() {
        super.initData()
        // The host must be a StarDetailsActivity and the star's name must be non-null, or the
        // request is never sent.
        val activity = activity as StarDetailsActivity?
        val mStar = activity!!.mStar
        //1.创建一个对象,放入需要请求的参数
        val map: MutableMap<String, Any> = LinkedHashMap()

        map["actor"] = mStar.name!!
        map["cid"] = mType
        map["page"] = page
        val retrofit2 = RClient.getImpl(mActivity!!)

        retrofit2.getStarVod(map, object :
            ResponseCallBack<BaseBean<VideoBean>>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity!!, msg.toString())
                // Rolls back the increment from onLoadMore so the next attempt asks for the same
                // page; page 1 or lower stays as is.
                if (page > 1) page--
            }

            override fun success(resultBean: BaseBean<VideoBean>?) {
                if (resultBean!!.list!!.size > 0) {

                    this@FragmentStarVideoType.mListData.addAll(resultBean.list!!)

                    mAdapter!!.notifyDataSetChanged()

                    rootView!!.findViewById<TextView>(R.id.no_message).visibility =
                        View.GONE

                    rootView!!.findViewById<ViewGroup>(R.id.recyclerview).visibility =
                        View.VISIBLE
                } else {
                    // An empty reply shows the no-message view and turns off both pull-to-refresh
                    // and load-more, so the list cannot be pulled again.
                    rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(
                        false
                    )
                    rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(
                        false
                    )

                    rootView!!.findViewById<TextView>(R.id.no_message).visibility =
                        View.VISIBLE
                    rootView!!.findViewById<ViewGroup>(R.id.recyclerview).visibility =
                        View.GONE
                }

                // The server's page number replaces the local counter that onLoadMore stepped.
                page = resultBean.page
                pagejs = resultBean.pageJs

                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()

                // Example: page 3 with pageJs 3 stops load-more, while pageJs 0 keeps it on.
                if (resultBean.pageJs != 0 && page >= resultBean.pageJs) {
                    rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                } else {
                    rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
                }

            }
        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        val gridLayoutManager = GridLayoutManager(mActivity, 3)
        gridLayoutManager.orientation = RecyclerView.VERTICAL

        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
        // Load-more stays off until the first reply shows whether more pages exist.
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)

        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLayoutManager(gridLayoutManager)
        mAdapter = StarListAdapter(mActivity!!, mListData, itemOnClick)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setAdapter(mAdapter)
        QUtils.setTopMargin(rootView.findViewById<SCRecyclerView>(R.id.recyclerview))
    }

    override fun click(v: View?, arg: Int) {

    }

    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Restarts from page 1 and resets the page count, so the end-of-list check stays off
            // until the reply arrives.
            page = 1
            pagejs = 0
            pull_state = true

            mListData.clear()
            mAdapter?.notifyDataSetChanged()
            initData()
        }

        override fun onLoadMore() {
            // Same end test as in success. Example: page 5 with pagejs 5 shows the no-more-content
            // toast instead of requesting page 6.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            } else {
                // The counter is stepped before the request, and fail steps it back.
                page += 1
                initData()
            }
        }
    }
}
