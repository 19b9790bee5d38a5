/*
 * Shows one of four kinds of saved favourites as a pageable pull-to-refresh list and lets the user
 * delete selected entries; the "type" argument picks the kind (0 vod, 1 topic, 2 myopia, 3 bbs).
 * Types 0 to 2 share CollectRecordAdapter over mDataList of VideoBean, while type 3 uses
 * PostsAdapter over postsDatas, so mAdapter exists only for the first three. getListDatas drives
 * paging through the page field: it replaces the list on refresh and appends on load more. A
 * broadcast keyed to the type turns edit mode on or off and shows or hides the edit bar, and
 * handler message 1005 shows or hides the bar alone. In edit mode taps select rows, and delete
 * sends the chosen ids to the server, then reloads page 1.
 */
package com.valretro.app.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.PostsBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.activity.PostsDetailActivity
import com.valretro.app.ui.activity.SpecialDetailsActivity
import com.valretro.app.ui.activity.VideoDetailsActivity
import com.valretro.app.ui.adapter.CollectRecordAdapter
import com.valretro.app.ui.adapter.ItemClickListener
import com.valretro.app.ui.adapter.PostsAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import vipys.xcapp.apk.R

/**
 * 收藏
 */
class FragmentCollectRecord : BaseFragment() {
    /**
     * Edit mode flag: when true, a row tap toggles its selection instead of opening a detail
     * screen. The broadcast receiver sets it, and a successful deletion flips it.
     */
    private var mode = false
    /**
     * Rows for type 3 only. Both post click paths index into it by adapter position, so it must
     * stay in step with what PostsAdapter shows.
     */
    var postsDatas: MutableList<PostsBean>? = mutableListOf()
    var postsAdapter: PostsAdapter? = null


    /**
     * Handed to the PostsAdapter constructor for type 3. The position indexes postsDatas, and its
     * id is sent to PostsDetailActivity under "id".
     */
    val onItemClick: ItemClickListener = object : ItemClickListener {
        override fun click(position: Int) {
            startActivity(
                Intent(
                    context,
                    PostsDetailActivity::class.java
                ).putExtra("id", postsDatas!![position].id)
            )
        }
    }
    /**
     * Handles the select-all and delete views of the edit bar.
     */
    override fun click(v: View?, arg: Int) {
        // For type 3 mAdapter is never assigned, and touching an uninitialized lateinit would
        // throw, so taps there do nothing.
        if (!::mAdapter.isInitialized) return
        when(v!!.id){
            R.id.tv_all ->{
                //全选
                mAdapter.chooseAll()
            }
            R.id.tv_delete ->{
                //删除
                clearData(mAdapter.getDeleteList())
            }
        }
    }
    /**
     * 确认后删除已选数据
     */
    private fun clearData(list: List<VideoBean>) {
        // An empty selection returns here, so no dialog appears and deleteSelectData never gets an
        // empty list.
        if (list.size==0) return
        GetDialog.titleMessageWindow(mActivity!!, "删除下载记录", "确认删除已选记录？", null,object :
            GetDialog.OnClick {
            // Only the confirm callback of the dialog triggers the server delete. Dismissing the
            // dialog leaves the selection untouched.
            override fun click(position: Int) {
                //接口删除
                deleteSelectData(list)
            }
        },false)
    }
    /**
     * Message 1005 is matched to this tab through arg1 == mType, and arg2 == 1 shows the edit bar.
     * Unlike the broadcast receiver, this changes only the bar's visibility; mode and the
     * adapter's mode stay as they are.
     */
    override fun dealMessage(msg: Message) {
        super.dealMessage(msg)
        if (msg.what==1005){
            if (msg.arg1==mType){
                val state = msg.arg2
                rootView!!.findViewById<ConstraintLayout>(com.valretro.app.R.id.edit_layout_layout).visibility =
                    if (state==1) View.VISIBLE else View.GONE
            }
        }
    }
    /**
     * Precondition: list is non-empty. With no items the buffer length is 0 and delete(-1, 0)
     * throws.
     */
    fun deleteSelectData(list: List<VideoBean>) {
        var buffer: StringBuffer = StringBuffer("")
        // Joins vids with commas, e.g. vids 12 and 34 give "12,34," here, and the next step trims
        // that to "12,34".
        for (i in 0 until list.size) {
            buffer.append(list[i].vid)
            buffer.append(",")
        }
        buffer.delete(buffer.length - 1, buffer.length)
        //删除收藏
        val map = java.util.LinkedHashMap<String, Any>()
        map["did"] = buffer.toString()
        // Maps the tab index to the server's type name, e.g. mType 1 sends "topic". An mType
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        map["type"] = arrayOf("vod", "topic", "myopia", "bbs")[mType]
        RClient.getImpl(mActivity!!).getFavDel(map, object :
            ResponseCallBack<VideoBean?>() {
            override fun fail(msg: String?) {
                //请求失败信息提示
                ToastUtils.showMessage(mActivity!!, msg.toString())
            }

            override fun success(resultBean: VideoBean?) {
                ToastUtils.showMessage(mActivity!!, "删除成功")
                // When mode is true, as after the receiver turned edit mode on, flipping it sets
                // false and hides the edit bar. The adapter's own mode is not reset here.
                mode = !mode
                view?.findViewById<ConstraintLayout>(com.valretro.app.R.id.edit_layout_layout)?.visibility =
                    if (mode) View.VISIBLE else View.GONE
                mDataList.clear()
                // Throws if no handler is registered under "record", because of the !! on the map
                // lookup.
                QUtils.handlers["record"]!!.sendEmptyMessage(3001)
                // Reloads page 1 so the deleted entries disappear and paging restarts.
                initData()
            }

        })
    }

    var mType = 0
        //根据mType判断类型：0/1/2/3=vod/topic/myopia/bbs
    var page = 1

    companion object {
        /**
         * Stores the tab index under "type". initView reads it back from there, so a fragment
         * built without this factory fails at arguments!!.
         */
        fun newInstance(type: Int): FragmentCollectRecord {
            val recordFragment = FragmentCollectRecord()
            val bundle = Bundle()
            bundle.putInt("type", type)
            recordFragment.arguments = bundle
            return recordFragment
        }
    }

    override fun addHandler(): String {
        return "mine_collect"
    }

    override fun getLayout(): Int {
        return com.valretro.app.R.layout.common_activity_reccycler1
    }

    /**
     * Loads page 1, replacing whatever list is shown.
     */
    override fun initData() {
        getListDatas(0)
    }
    /**
     * Row tap handler for types 0 to 2 only, since type 3 uses PostsAdapter. Type 1 sends vid as
     * "vid" to SpecialDetailsActivity, type 0 sends it as "videoId" to VideoDetailsActivity, and
     * type 2 opens nothing.
     */
    private var itemClick = object :OnRecyclerViewClickListener {
        override fun click(position: Int) {
            if (mode){
                // In edit mode the tap only toggles that row's selection in the adapter.
                mAdapter.choose(position)
            }else{
                //跳转数据
                if (mType==1){
                    //专题
                    val intent = Intent(mActivity, SpecialDetailsActivity::class.java)
                    intent.putExtra("vid", mDataList[position].vid)
                    startActivity(intent)
                }else if (mType==0){
                    val intent = Intent(mActivity, VideoDetailsActivity::class.java)
                    intent.putExtra("videoId", mDataList[position].vid)
                    startActivity(intent)
                }else if (mType==2){
                    //没有详情

                }
            }
        }
    }
    /**
     * Assigned only in initView for types 0 to 2. Any code path that can run for type 3 must check
     * isInitialized first.
     */
    lateinit private var mAdapter: CollectRecordAdapter
    /**
     * Kept so onDestroy can unregister the same instance it registered.
     */
    private var collectReceiver: BroadcastReceiver? = null
    /**
     * Rows for types 0 to 2. A refresh reassigns it to the response's list, so other holders of
     * the old reference do not see later changes.
     */
    var mDataList: MutableList<VideoBean> = ArrayList()
    override fun initView(rootView: View) {

        // The tab index must be read before anything else here, because the layout manager, the
        // adapter and the broadcast action all depend on it.
        mType = arguments!!.getInt("type")
        //全选、删除
        rootView.findViewById<TextView>(com.valretro.app.R.id.tv_all)
            .setOnClickListener(MyClick())
        rootView.findViewById<TextView>(com.valretro.app.R.id.tv_delete)
            .setOnClickListener(MyClick())

        // Picks the layout per type: 0 is a 3-column grid, 2 a 2-column grid, and 1 and 3 are
        // vertical lists.
        when(mType){
            0-> rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview)
            .layoutManager = GridLayoutManager(context,3)
            1-> rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview)
                .layoutManager = LinearLayoutManager(context)
            2-> rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview)
                .layoutManager = GridLayoutManager(context,2)
            3-> rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview)
                .layoutManager = LinearLayoutManager(context)
        }

        // Type 3 wires two click paths, the constructor listener and setOnItemClickListener, and
        // both open PostsDetailActivity with the post id from postsDatas.
        if (mType==3){
            //社区
            //数据列表
            postsAdapter = PostsAdapter(true,onItemClick)
            rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview).adapter =postsAdapter
            postsAdapter?.setOnItemClickListener { adapter, view, i ->
                startActivity(
                    Intent(
                        context,
                        PostsDetailActivity::class.java
                    ).putExtra("id", postsDatas!![i].id)
                )
            }
        }else{
            // The 15dp decoration is added only for types 0 to 2.
            mAdapter = CollectRecordAdapter(mActivity!!, mDataList, mType,itemClick)
            rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview).addItemDecoration(LinearLayoutDecoration(
                QUtils.dip2px(mActivity!!, 15f), true))
            rootView.findViewById<RecyclerView>(com.valretro.app.R.id.recyclerview).adapter = mAdapter

        }
        // The action carries the type, e.g. "com.mine.collect_2" for type 2, so each tab's
        // fragment only receives toggles meant for it.
        val filter = IntentFilter()
        filter.addAction("com.mine.collect_$mType")
        // The receiver is registered with the activity until the fragment is destroyed (initView
        // runs once, as the root view is kept), and it reaches rootView and mAdapter through this
        // fragment.
        collectReceiver = localReceiver()
        mActivity!!.registerReceiver(collectReceiver, filter)


        // Load more requests the next page, and refresh below restarts from page 1.
        rootView.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                getListDatas(1)
            }
        })
        rootView.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                getListDatas(0)
            }
        })
    }
    /**
     * Reads "state" (false when absent) as the new edit mode, shows or hides the edit bar to
     * match, and pushes the mode to the adapter when one exists. Type 3 therefore only gets the
     * bar.
     */
    fun localReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                mode = intent.getBooleanExtra("state", false)
                rootView!!.findViewById<ConstraintLayout>(com.valretro.app.R.id.edit_layout_layout).visibility =
                    if (mode) View.VISIBLE else View.GONE
                if (::mAdapter.isInitialized) mAdapter.setMode(mode)
            }
        }
    }
    /**
     * 获取收藏列表数据
     * @param pageType 0刷新，大于0加载下一页
     */
    fun getListDatas(pageType: Int) {
        // E.g. on page 2, load more asks for page 3, and a refresh always asks for page 1.
        if (pageType > 0) {
            page++
        } else {
            page = 1
        }
        val map = LinkedHashMap<String, Any>()
        // Page is the only request parameter. The endpoint chosen by mType decides which kind of
        // favourite comes back.
        map["page"] = page
            // The four branches share the same handling and differ only in endpoint, target list
            // and adapter. Any mType outside 0 to 3 sends no request.
            when (mType) {
                0 -> {
                    //vod
                    RClient.getImpl(mActivity!!)
                        .getFavVod(map, object :
                            ResponseCallBack<BaseBean<VideoBean>?>() {
                            override fun fail(msg: String?) {
                                // Undoes the increment so the next load more asks for the same
                                // page again, e.g. a failed page 3 leaves page at 2.
                                if (pageType > 0) page--
                                if (pageType == 0) rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500) else rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(
                                    500
                                )
                            }

                            override fun success(resultBean: BaseBean<VideoBean>?) {
                                if (resultBean != null) {
                                    if (pageType == 0) {
                                        mDataList?.clear()
                                        // Throws if the response has no list. Otherwise mDataList
                                        // now is the response's list object, and the adapter
                                        // receives that same reference.
                                        mDataList = resultBean.list!!
                                        // mAdapter is lateinit, so ?. does not guard it. This is
                                        // safe only because this branch runs for type 0, where
                                        // initView assigned it.
                                        mAdapter?.setListData(mDataList)
                                        mAdapter?.notifyDataSetChanged()
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500)
                                        // Clears any earlier no-more-data state, so load more
                                        // works again after a refresh.
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.resetNoMoreData()
                                    } else {
                                        // An empty page marks the end:
                                        // finishLoadMoreWithNoMoreData blocks further load more
                                        // until the next refresh resets it. page stays
                                        // incremented, but the next refresh sets it back to 1.
                                        if (resultBean.list?.size!! > 0) {
                                            mDataList?.addAll(resultBean.list!!)
                                            mAdapter?.setListData(mDataList)
                                            mAdapter?.notifyDataSetChanged()
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                        } else {
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMoreWithNoMoreData()
                                        }
                                    }
                                }
                            }
                        })
                }
                // Same flow as type 0, but it uses the topic endpoint.
                1 -> {
                    //专题
                    RClient.getImpl(mActivity!!)
                        .getFavTopic(map, object :
                            ResponseCallBack<BaseBean<VideoBean>?>() {
                            override fun fail(msg: String?) {
                                if (pageType > 0) page--
                                if (pageType == 0) rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500) else rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(
                                    500
                                )
                            }

                            override fun success(resultBean: BaseBean<VideoBean>?) {
                                if (resultBean != null) {
                                    if (pageType == 0) {
                                        mDataList?.clear()
                                        mDataList = resultBean.list!!
                                        mAdapter?.setListData(mDataList)
                                        mAdapter?.notifyDataSetChanged()
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500)
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.resetNoMoreData()
                                    } else {
                                        if (resultBean.list?.size!! > 0) {
                                            mDataList?.addAll(resultBean.list!!)
                                            mAdapter?.setListData(mDataList)
                                            mAdapter?.notifyDataSetChanged()
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                        } else {
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMoreWithNoMoreData()
                                        }
                                    }
                                }
                            }
                        })
                }
                // Same flow as type 0, but it uses the myopia endpoint.
                2 -> {
                    //myopia
                    RClient.getImpl(mActivity!!)
                        .getFavMyopia(map, object : ResponseCallBack<BaseBean<VideoBean>?>() {
                            override fun fail(msg: String?) {
                                if (pageType > 0) page--
                                if (pageType == 0) rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500) else rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(
                                    500
                                )
                            }

                            override fun success(resultBean: BaseBean<VideoBean>?) {
                                if (resultBean != null) {
                                    if (pageType == 0) {
                                        mDataList?.clear()
                                        mDataList = resultBean.list!!
                                        mAdapter?.setListData(mDataList)
                                        mAdapter?.notifyDataSetChanged()
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500)
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.resetNoMoreData()
                                    } else {
                                        if (resultBean.list?.size!! > 0) {
                                            mDataList?.addAll(resultBean.list!!)
                                            mAdapter?.setListData(mDataList)
                                            mAdapter?.notifyDataSetChanged()
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                        } else {
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                            rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMoreWithNoMoreData()
                                        }
                                    }
                                }
                            }
                        })
                }
                // Same flow, but it fills postsDatas and PostsAdapter with PostsBean rows instead.
                3 -> {
                    //社区
                    RClient.getImpl(mActivity!!).getFavBBs(map, object :
                        ResponseCallBack<BaseBean<PostsBean>>() {
                        override fun fail(msg: String?) {
                            if (pageType > 0) page--
                            if (pageType == 0) rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500) else rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(
                                500
                            )
                        }

                        override fun success(resultBean: BaseBean<PostsBean>?) {
                            if (resultBean != null) {
                                if (pageType == 0) {
                                    postsDatas?.clear()
                                    // postsDatas is replaced by the response list. Both post click
                                    // paths read the field at tap time, so they index the new
                                    // rows.
                                    postsDatas = resultBean.list as MutableList<PostsBean>?
                                    postsAdapter?.setList(postsDatas)
                                    postsAdapter?.notifyDataSetChanged()
                                    rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishRefresh(500)
                                    rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.resetNoMoreData()
                                } else {
                                    if (resultBean.list?.size!! > 0) {
                                        // Appends to the current postsDatas, which after a refresh
                                        // is the response list cast to MutableList.
                                        postsDatas?.addAll(resultBean.list as MutableList<PostsBean>)
                                        postsAdapter?.setList(postsDatas)
                                        postsAdapter?.notifyDataSetChanged()
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                    } else {
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMore(500)
                                        rootView?.findViewById<SmartRefreshLayout>(com.valretro.app.R.id.refresh)?.finishLoadMoreWithNoMoreData()
                                    }
                                }
                            }
                        }

                    })
                }
            }

    }

    /**
     * Any returning result, whatever its codes, clears the rows and reloads page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mDataList.clear()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the same activity it was registered with. Nulling the field afterwards
        // means a repeat call skips this step, since unregistering an unknown receiver throws
        // IllegalArgumentException.
        collectReceiver?.let { mActivity?.unregisterReceiver(it) }
        collectReceiver = null
    }
}
