/*
 * Shows a paged ranking list of books or cartoons. The "type" argument picks the request, adapter
 * and detail screen, and the "sort" argument picks the server sort key. onViewCreated builds the
 * list and sends the first request. Pull-to-refresh resets to page 1 and sets pull_state so the
 * next result replaces the list, while load-more advances page and appends. Every response goes to
 * setResultData, which takes page, total and page count from the server; failures go to failed.
 * page, pagejs and pull_state are shared by the listeners, the callbacks and setUserVisibleHint.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.inf.OnRecyclerViewIndexTypeClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.activity.BookContentActivity
import com.valretro.app.ui.activity.CartoonContentActivity
import com.valretro.app.ui.adapter.CartoonSingleListAdapter
import com.valretro.app.ui.adapter.InsideOtherAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import java.io.Serializable

class RankingFragment : BaseFragment() {
    /**
     * Index 0 to 4 read from the arguments; getData maps it to a sort key, and any other value
     * sends no sort key.
     */
    private var sort = 0
    var page = 0
    var total = 0
    /**
     * Page count reported by the server; 0 means none is known yet, so load-more is not capped
     * before the first successful response.
     */
    var pagejs = 0
    private lateinit var adapter: InsideOtherAdapter
    /**
     * Rows shown in the list; the item click indexes it by adapter position, so it must stay the
     * same list given to the adapter.
     */
    private var bookDataBean: MutableList<Book>? = null
    /**
     * True from a refresh until its result arrives; it makes setResultData replace rather than
     * append, and makes failed leave page alone.
     */
    private var pull_state = false
    /**
     * Either "book" or "cartoon"; any other value, including the default when the argument is
     * missing, sets no adapter and sends no request.
     */
    private var mType = ""
    private lateinit var cartoonAdapter: CartoonSingleListAdapter
    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // A refresh always asks for page 1 and clears the known page count so load-more is
            // uncapped until the reply.
            page = 1
            pagejs = 0
            pull_state = true
            getData()
        } //下拉刷新

        override fun onLoadMore() {
            // With pagejs 5 and page 5 the user gets a toast and load-more is closed; with page 3
            // the page becomes 4 and page 4 is requested.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(context!!, "没有更多内容了")
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).loadMoreComplete()
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = false
            } else {
                page++
                getData()
            }
        } //加载更多
    }
    private val click = object : OnRecyclerViewIndexTypeClick {
        override fun click(index: Int, position: Int, type: Int) {
            // The detail screen opened depends on mType.
            var c: Class<*>? = null
            if (mType == "book") {
                c = BookContentActivity::class.java
            } else if (mType == "cartoon") {
                c = CartoonContentActivity::class.java
            }
            val intent = Intent(context!!, c)
            intent.putExtra("id", bookDataBean!![position].id)
            intent.putExtra("book", bookDataBean!![position] as Serializable)
            startActivity(intent)
        }
    }
    private val cartoonClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val intent = Intent(context!!, CartoonContentActivity::class.java)
            intent.putExtra("id", position)
            startActivity(intent)
        }
    }

    private fun failed() {
        // view? lets a callback that arrives after the view is gone skip the spinner calls instead
        // of throwing as requireView would.
        view?.findViewById<SCRecyclerView>(R.id.ranking_rv)?.run { loadMoreComplete(); refreshComplete() }
        // If load-more had raised page from 3 to 4, a failure sets it back to 3 so the next
        // load-more asks for 4 again.
        if (!pull_state && page > 0) page--
    }

    private fun getData() {
        // Keeps insertion order, so the keys go out as sort, optional state, then page.
        val map: MutableMap<String, Any> = LinkedHashMap()
        when (sort) {
            0 -> {
                map["sort"] = "rhits"
            }
            1 -> {
                map["sort"] = "zhits"
            }
            2 -> {
                map["sort"] = "yhits"
            }
            3 -> {
                map["sort"] = "hits"
            }
            // Same key as 3 with an extra state value of 2.
            4 -> {
                map["sort"] = "hits"
                map["state"] = 2
            }
        }
        // Sent as it stands; on the first request it is 0 unless setUserVisibleHint or a refresh
        // has already raised it to 1.
        map["page"] = page
        if (mType == "book") {
            RClient.getImpl(context!!, false).bookData(map, object : ResponseCallBack<BaseBean<Book>>() {
                override fun success(resultBean: BaseBean<Book>?) {
                    setResultData(resultBean!!)
                }

                // A failure completes the refresh or load-more spinner and steps back a page that
                // load-more advanced.
                override fun fail(msg: String?) = failed()
            }
            )
        } else if (mType == "cartoon") {
            RClient.getImpl(context!!, false).cartoonData(map, object : ResponseCallBack<BaseBean<Book>>() {
                override fun success(resultBean: BaseBean<Book>?) {
                    setResultData(resultBean!!)
                }

                override fun fail(msg: String?) = failed()
            }
            )
        }
    }

    private fun initView() {
        val manager = LinearLayoutManager(context!!)
        manager.orientation = RecyclerView.VERTICAL
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).setLoadingListener(loadingListener)
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isPullRefreshEnabled = true
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = true
        // Keeps up to 200 off-screen item views cached instead of rebinding them.
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).setItemViewCacheSize(200)
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).setHasFixedSize(true)
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isNestedScrollingEnabled = false
        requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).setLayoutManager(manager)
        if (mType == "book") {
            adapter = InsideOtherAdapter(context!!, null, 0, click)
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).setAdapter(adapter)
        } else if (mType == "cartoon") {
            cartoonAdapter = CartoonSingleListAdapter(context!!, null, cartoonClick)
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).setAdapter(cartoonAdapter)
            // The 5dp spacing decoration is added only to the cartoon list.
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(context!!, 5f), true))
        }
        // The adapters start with a null list; rows reach them only through setList in
        // setResultData.
        bookDataBean = ArrayList()
    }

    private fun setResultData(bean: BaseBean<Book>) {
        // An empty or null list ends the spinner; with nothing shown yet it shows the empty view
        // and turns off refresh and load-more, else it only ends load-more.
        if (bean.list != null && bean.list!!.size != 0) {
            // page is overwritten with the page the server says it returned, not the value that
            // was requested.
            page = bean.page!!
            total = bean.total!!
            pagejs = bean.pageJs!!
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).loadMoreComplete()
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).refreshComplete()
            // Once the last page is reached load-more is closed; for example pagejs 3 and page 3
            // disables it, page 2 keeps it on.
            if (pagejs != 0 && page >= pagejs) {
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = false
            } else {
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = true
            }
            if (pull_state) {
                // A refresh swaps in the response's own list object, and later load-more results
                // are appended to it.
                bookDataBean = bean.list!!
                pull_state = false
            } else {
                // initView has already set this to an empty list, so the first non-refresh result
                // is appended to nothing.
                bookDataBean!!.addAll(bean.list!!)
            }
            if (mType == "book") {
                adapter.setList(bookDataBean)
            } else if (mType == "cartoon") {
                cartoonAdapter.setList(bookDataBean)
            }
            if (pagejs != 0 && page >= pagejs) {
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = false
            } else {
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = true
            }
        } else {
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).run { loadMoreComplete(); refreshComplete() }
            if (!bookDataBean.isNullOrEmpty()) {
                requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = false
                return
            }
            val constraintLayout = requireView().findViewById<ConstraintLayout>(R.id.no_message)
            constraintLayout.visibility = View.VISIBLE
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isPullRefreshEnabled = false
            requireView().findViewById<SCRecyclerView>(R.id.ranking_rv).isLoadingMoreEnabled = false
        }
    }

    override fun getLayout(): Int = R.layout.fragment_ranking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            try {
                // A missing or wrongly typed value throws, and the empty catch leaves the defaults
                // of sort 0 and empty mType; if the sort cast fails, type is never read.
                sort = arguments.get("sort") as Int
                mType = arguments.get("type") as String
            } catch (e: Exception) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // The first request is sent only after the views exist, because setResultData reads them
        // through requireView.
        getData()
    }

    /**
     * Clicks routed through the base class are ignored here.
     */
    override fun click(v: View?, arg: Int) {}

    /**
     * Showing the fragment before anything has loaded makes the first request ask for page 1;
     * once pages are loaded, page keeps the last one, so the next load-more asks for the one after.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && page == 0) {
            page = 1
        }
    }
}
