/*
 * Shows a paged, pull-to-refresh list of books fetched through RClient.bookData, sorted by the
 * module code and narrowed by type, category id and screen filters. getShowData builds each
 * request from page, module, mType, currentId and screenPar. setListData then replaces or appends
 * listBook depending on pull_state, and stores the paging counters that decide whether load-more
 * stays enabled. Pull-to-refresh, a "com.book.classify.update" broadcast and a handler message
 * each re-run the query, while load-more first increments page and fail rolls it back. Tapping a
 * row opens BookContentActivity for that book.
 */
package com.valretro.app.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Message
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.BookContentActivity
import com.valretro.app.ui.adapter.InsideOtherAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * module picks the sort key sent in getShowData, and any value outside 0..3 sends no sort
 * parameter at all.
 */
class FragmentClassifyItem(var module: Int,// 0 更新 1 人气 2 收藏 3 推荐
                           var mType: Int = 0
) : BaseFragment() {
    private lateinit var otherAdapter: InsideOtherAdapter
    /**
     * page is the page number sent on the next request, and the page returned by each non-empty
     * response overwrites it. It starts at 0, so the first load sends page 0, while refresh and a
     * new filter send 1.
     */
    var page = 0
    var pagejs = 0 // 总页数
    /**
     * pull_state is true only between onLoadMore and the response it triggers. It makes
     * setListData append instead of replace, and makes fail undo the page increment.
     */
    private var pull_state = false // 上拉加载
    var total = 0
    var listBook: MutableList<Book> = ArrayList()
    var TAG = "FragmentClassifyItem"
    var currentId = -1
    /**
     * dealMessage replaces screenPar as a whole, and its entries are sent with every later
     * request.
     */
    private var screenPar: Map<String, String> = LinkedHashMap<String, String>()
    private var classifyReceiver: BroadcastReceiver? = null

    override fun addHandler(): String {
        return "classify_screen"
    }

    override fun getLayout(): Int {
        return R.layout.common_re_view
    }

    override fun initView(rootView: View) {


        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).layoutManager = linearLayoutManager
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        // The adapter receives listBook itself. setListData and onRefresh change that list and
        // then call notifyDataSetChanged.
        otherAdapter = InsideOtherAdapter(mActivity!!, listBook, 0, otherClick)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).adapter = otherAdapter
        QUtils.setBottomMargin(rootView.findViewById<SCRecyclerView>(R.id.recyclerview))
        // 注册分类刷新广播
        val mintent = IntentFilter()
        mintent.addAction("com.book.classify.update")
        // Every initView call registers a new receiver instance; onDestroy unregisters it again
        // (initView runs once, as the root view is kept across view recreation).
        classifyReceiver = localReceiver()
        context!!.registerReceiver(classifyReceiver, mintent)
        getShowData()
    }

    override fun onDestroy() {
        classifyReceiver?.let { context?.unregisterReceiver(it) }
        classifyReceiver = null
        super.onDestroy()
    }

    override fun click(v: View?, which: Int) {

    }

    fun getShowData() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["page"] = page
        val sort = when (module) {
            0 -> "uptime"
            1 -> "hits"
            2 -> "shits"
            3 -> "ticket"
            else -> ""
        }
        if (sort != "") {
            params["sort"] = sort
        }
        if (mType != 0) { // 选中了某种类型（默认是0 即全部分类）
            params["fid"] = mType
        }
        if (currentId != -1) {
            params["cid"] = currentId
        }
        // These entries are put last, so a filter key named page, sort, fid or cid overwrites the
        // value set above.
        for ((key, value) in screenPar) { // 添加筛选条件
            params[key.toString()] = value
        }
        // The response arrives later through the callback. fail reads rootView and mActivity
        // through safe calls, so it skips the view work when they are null.
        RClient.getImpl(mActivity!!).bookData(params, object : ResponseCallBack<BaseBean<Book>>() {
            override fun success(resultBean: BaseBean<Book>?) {
                setListData(resultBean!!)
            }

            override fun fail(msg: String?) {
                // Example: page is 3, onLoadMore raises it to 4 and the request fails, so page
                // goes back to 3 and the next load-more asks for 4 again.
                if (pull_state) {
                    page -= 1
                    pull_state = false
                }
                rootView?.findViewById<SCRecyclerView>(R.id.recyclerview)?.loadMoreComplete()
                rootView?.findViewById<SCRecyclerView>(R.id.recyclerview)?.refreshComplete()
                val act = mActivity
                if (msg != null && act != null) ToastUtils.showMessage(act, msg)
            }
        })
    }

    protected override fun dealMessage(msg: Message) {
        super.dealMessage(msg)
        // the filters picked on ClassifyConditionActivity, handed on by the category screen
        @Suppress("UNCHECKED_CAST")
        screenPar = msg.obj as Map<String, String>
        // Resetting page to 1 with pull_state untouched makes setListData treat the response as a
        // fresh first page.
        page = 1
        listBook.clear()
        otherAdapter.clearList()
        getShowData()
    }

    private fun setListData(bean: BaseBean<Book>) {
        // An empty refresh clears rows already shown and shows the no_message view; an empty
        // load-more only stops paging.
        if (bean.list!!.size == 0) {
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
            if (!pull_state) {
                rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility = View.VISIBLE
                listBook.clear()
                otherAdapter.clearList()
            }
            pull_state = false
        } else {
            rootView!!.findViewById<LinearLayout>(R.id.no_message).visibility = View.GONE
            if (pull_state) {
                listBook.addAll(bean.list!!)
                pull_state = false
            } else {
                listBook.clear()
                listBook.addAll(bean.list!!)
            }
            otherAdapter.notifyDataSetChanged()
            // After this, page is the last page received and pagejs is the page count, which
            // together gate load-more.
            page = bean.page
            total = bean.total
            pagejs = bean.pageJs
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
            // pagejs 0 means the count is unknown, so load-more stays on. Example: page 2 of
            // pageJs 5 keeps it enabled, and page 5 of 5 turns it off.
            if (pagejs != 0 && page >= pagejs) {
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            } else {
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
            }
        }
    }

    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            page = 1
            // Clearing pagejs keeps the load-more guard open until the refreshed response sets a
            // new count.
            pagejs = 0
            listBook.clear()
            otherAdapter.notifyDataSetChanged()
            getShowData()
        }

        override fun onLoadMore() {
            // This is the same end-of-pages test as in setListData. It catches a load-more that
            // fires after the last page has already arrived.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            } else {
                pull_state = true
                page = page + 1
                getShowData()
            }
        }
    }

    fun localReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() { // 通知各个fragment刷新接口
            override fun onReceive(context: Context, intent: Intent) {
                Logger.i(TAG, "刷新当前界面数据：$module")
                // page is not reset here, so the reload asks for whatever page was last received
                // or requested.
                listBook.clear()
                otherAdapter.clearList()
                getShowData()
            }
        }
    }

    private val otherClick = object : OnRecyclerViewIndexTypeClick {
        override fun click(index: Int, position: Int, type: Int) {
            val intent = Intent(mActivity, BookContentActivity::class.java)
            // Only position is used: it indexes listBook directly, and index and type are ignored.
            intent.putExtra("id", listBook[position].id)
            intent.putExtra("book", listBook[position])
            startActivity(intent)
        }
    }
}
