/*
 * Loads one ranking list, sorted by the key passed to the constructor, and lets the user filter it
 * by category. initView first builds the list and its adapter over mDataList, then requests the
 * categories. The returned categories become radio buttons, and each check of a button reads its
 * tag as cid, clears the list and requests up to 50 videos for that cid and sort key. Each
 * response appends to mDataList and sets page and pagejs, which decide whether load-more stays
 * enabled. Pull-to-refresh clears and reloads the same query, while load-more fetches nothing.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.TypeBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.VideoDetailsActivity
import com.valretro.app.ui.adapter.RankingModuleAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import com.valretro.app.utils.ViewUtils

/**
 *@package:com.valretro.app.ui.fragment
 *@describe:排行
 */

class FragmentRankingItem(type: String) : BaseFragment() {

    var TAG = "FragmentRanking"

    override fun addHandler(): String {
        return "welfare"
    }


    /**
     * Sent as the "sort" parameter on every list request.
     */
    var mType = type

    private var pull_state = false
    var page = 0
    var pagejs = 0
    var cid = 0
    var total = 0
    var mDataList: MutableList<VideoBean> = ArrayList()
    var mAdapter: RankingModuleAdapter? = null

    override fun getLayout(): Int {
        return R.layout.item_menu_ranking
    }


    /**
     * Both callbacks dereference rootView and mAdapter without checks; they are safe to reach only
     * because this listener is registered in initRecycleView after the adapter is created.
     */
    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Resets paging before the reload; getListData then overwrites both values from the
            // response.
            page = 1
            pagejs = 0
            pull_state = true
            mDataList.clear();
            mAdapter!!.notifyDataSetChanged()
            getListData()
        }

        // No further page is requested. This only ends the loading footer and turns load-more off
        // until a later list response turns it back on.
        override fun onLoadMore() {
            ToastUtils.showMessage(mActivity!!, "没有更多内容了")
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
        }

    }


    /**
     * Message 3001 reruns initData, which here only delegates to the base class.
     */
    override fun dealMessage(msg: Message) {
        super.dealMessage(msg)
        if (msg.what == 3001)
            initData()
    }

    override fun initData() {
        super.initData()
    }


    /**
     * @param rootView inflated root view
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        initRecycleView()
        // Registered before getTypeData, so the buttons added from the category response report
        // their checks here. Each button's tag must hold an integer string, or toInt throws.
        rootView.findViewById<RadioGroup>(R.id.rg_view)
            .setOnCheckedChangeListener { group, checkedId ->
                val rb = group!!.findViewById<RadioButton>(checkedId)
                cid = rb.tag.toString().toInt()
                mDataList.clear()
                mAdapter!!.notifyDataSetChanged()
                getListData()
            };
        getTypeData()
    }


    override fun click(v: View?, arg: Int) {
    }


    /**
     * 获取列表
     */
    private fun getListData() {
        // The request carries no page number, so each call asks for the first 50 items of the
        // current cid and sort key.
        val map = LinkedHashMap<String, Any>()
        map["cid"] = cid
        map["sort"] = mType
        map["size"] = 50
        RClient.getImpl(mActivity!!).getVodData(
            map,
            object : ResponseCallBack<BaseBean<VideoBean>>() {
                override fun success(resultBean: BaseBean<VideoBean>?) {
                    // An empty result turns off both pull-refresh and load-more. Pull-refresh is
                    // enabled again when a later request returns items.
                    if (resultBean!!.list!!.size > 0) {
                        mDataList.addAll(resultBean!!.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
                        view!!.findViewById<TextView>(R.id.no_message).visibility = View.GONE
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                    } else {
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(false)
                        view!!.findViewById<TextView>(R.id.no_message).visibility = View.VISIBLE
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).visibility = View.GONE
                    }
                    // Paging values are updated on empty results too, so the load-more decision
                    // below always follows the latest response.
                    page = resultBean!!.page
                    pagejs = resultBean!!.pageJs
                    view!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                    view!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                    // Example: page 3 of pageJs 3 turns load-more off, while a pageJs of 0 always
                    // leaves it on.
                    if (pagejs != 0 && page >= pagejs) {
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                    } else {
                        view!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
                    }
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }
            })
    }


    /**
     * 获取分类
     */
    private fun getTypeData() {
        val map = LinkedHashMap<String, Any>()
        map["size"] = 50
        RClient.getImpl(mActivity!!).getVodClassify(
            map,
            object : ResponseCallBack<BaseBean<TypeBean>>() {
                override fun success(resultBean: BaseBean<TypeBean>?) {
                    // With no categories no buttons are added, so no list request is ever made and
                    // only the empty message shows.
                    if (resultBean!!.list!!.size == 0) {
                        rootView!!.findViewById<TextView>(R.id.no_message).visibility = View.VISIBLE
                        return
                    }
                    // Prepends an "all" entry with id 0 ahead of the server's categories, so it
                    // becomes the first radio button.
                    val tbWel = TypeBean()
                    tbWel.id = 0
                    tbWel.name = "全部"
                    resultBean.list!!.add(0, tbWel)

                    ViewUtils.addRankingMenu(
                        rootView!!.findViewById<RadioGroup>(R.id.rg_view),
                        resultBean!!.list!!
                    );
                    // Takes the fid of the prepended first entry, not of any server category.
                    cid = resultBean.list!![0].fid
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }

            })
    }


    /**
     * 列表
     */
    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setItemViewCacheSize(200)
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).isNestedScrollingEnabled = false
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        // A zero change duration lets notifyItemChanged redraw the row without a cross-fade after
        // a favourite toggle.
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).itemAnimator!!.changeDuration =
            0
        QUtils.setBottomMargin(rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview))


        // The adapter holds mDataList itself, so every later add to or clear of that list must be
        // followed by a notify call, as the refresh, category and response paths do.
        mAdapter = RankingModuleAdapter(mActivity!!, mDataList, itemClick)
        rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter
    }

    private var itemClick: OnRecyclerViewIndexClick =
        object : OnRecyclerViewIndexClick {
            override fun click(index: Int, position: Int) {
                val tempBean = mDataList[position]
                // Index 2 marks the favourite control on a row; any other index opens the detail
                // screen for that row's vid.
                if (index == 2) {
                    subCollect(position)
                } else {
                    val intent = Intent(mActivity, VideoDetailsActivity::class.java)
                    intent.putExtra("videoId", tempBean.vid)
                    startActivity(intent)
                }
            }
        }


    private fun subCollect(position: Int) {
        val bean = mDataList[position]
        val map = LinkedHashMap<String, Any>()
        map["did"] = bean.vid
        map["type"] = "vod"
        RClient.getImpl(mActivity!!).getFavAdd(
            map,
            object : ResponseCallBack<VideoBean>() {
                override fun success(resultBean: VideoBean?) {
                    // Flips the local flag instead of reading it from the response, so the row
                    // shows the new state only after the server accepts the request.
                    bean.fav = if (bean.fav == 1) 0 else 1
                    if (bean.fav == 1) {
                        ToastUtils.showMessage(mActivity!!, "收藏成功")
                    } else {
                        ToastUtils.showMessage(mActivity!!, "取消收藏")
                    }
                    // Looks the bean up again by identity, because the list may have been cleared
                    // or reloaded while the request ran; if it is gone, nothing is redrawn. The +1
                    // shifts the list index to the adapter position, which the code treats as one
                    // ahead of mDataList.
                    val index = mDataList.indexOfFirst { it === bean }
                    if (index >= 0) mAdapter!!.notifyItemChanged(index + 1)
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity!!, msg.toString())
                }
            })
    }

}
