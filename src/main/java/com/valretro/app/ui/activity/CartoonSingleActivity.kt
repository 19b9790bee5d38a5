/*
 * Shows a paged list of comics for one category or one fixed listing, chosen by the "cid", "sort"
 * and "cName" extras, and loads each page from the server through getData. The pull-to-refresh and
 * load-more callbacks of the list view set page and pull_state before each request, and the
 * response callbacks read pull_state to decide whether to replace or append the list. The paging
 * fields then take the server's page, total and page-count values, which decide whether load-more
 * stays enabled. initView must run before getData, because the callbacks use the adapter it
 * creates.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.CartoonSingleListAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.ToastUtils

class CartoonSingleActivity : BaseActivity() {
    private var cartoonDataBean: MutableList<Book>? = null

    private var categoryId = 0 //分类id
    private var sort = 0 //排序
    /**
     * The page last requested or confirmed by the server; it starts at 0, so the first request
     * sends page 0.
     */
    var page = 0 //当前页码
    var total = 0
    /**
     * The page count reported by the server; 0 means it is not known yet, and then load-more is
     * never blocked by the end-of-list check.
     */
    var pagejs = 0 //总页数
    /**
     * Set to true by onRefresh so that the next response replaces the list instead of appending to
     * it; each response and each failure resets it to false.
     */
    private var pull_state = false //上拉下拉状态

    private var cName: String? = ""
    private lateinit var adapter: CartoonSingleListAdapter

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single)
        // The screen closes when there is no category and the default sort, or when there is no
        // title; for example, no "cid" with sort 3 still loads, sorted by dhits.
        categoryId = intent.getIntExtra("cid", -1) //当前需要查找的分类id
        cName = intent.getStringExtra("cName")
        sort = intent.getIntExtra("sort", 0)
        if (categoryId == -1 && sort == 0 || cName == null) {
            finish()
            return
        }
        initView()
        getData()
    }

    private fun getData() {
        val map: MutableMap<String, Any> = LinkedHashMap()
        // Each sort value adds a single filter key; sort 0 filters by category, and any value
        // outside 0 to 6 sends only the page number.
        when (sort) {
            0 -> map["cid"] = categoryId
            1 -> map["sort"] = "uptime"//最新漫画 按时间排序
            2 -> map["state"] = 2//完结
            3 -> map["sort"] = "dhits"//人气最高
            4 -> map["sort"] = "id"//新上漫画 按id排序
            5 -> map["sort"] = "score"//评分排序
            6 -> map["state"] = 1//连载中
        }
        map["page"] = page
        RClient.getImpl(mActivity, false).cartoonData(map, object : ResponseCallBack<BaseBean<Book>>() {
            override fun success(resultBean: BaseBean<Book>?) {
                val bean = resultBean!!.list
                // Both loading indicators are stopped first, so an empty page never leaves a
                // spinner running.
                if (bean == null || bean.size == 0) {
                    val singleRecyclerView = findViewById<SCRecyclerView>(R.id.single_rv)
                    singleRecyclerView.loadMoreComplete()
                    singleRecyclerView.refreshComplete()
                    // An empty refresh, or an empty first load, clears the list and shows the
                    // empty layout; an empty load-more page keeps the rows already shown.
                    if (pull_state || cartoonDataBean.isNullOrEmpty()) {
                        pull_state = false
                        cartoonDataBean = ArrayList()
                        adapter.setList(cartoonDataBean!!)
                        val noMessageLayout = findViewById<ConstraintLayout>(R.id.no_message)
                        noMessageLayout.visibility = View.VISIBLE
                        singleRecyclerView.setPullRefreshEnabled(false)
                    }
                    // Load-more is disabled on every empty response, whether or not the list was
                    // cleared.
                    singleRecyclerView.setLoadingMoreEnabled(false)
                    return
                }
                val singleRecyclerView = findViewById<SCRecyclerView>(R.id.single_rv)
                singleRecyclerView.loadMoreComplete()
                singleRecyclerView.refreshComplete()
                //判断上拉下拉状态
                if (pull_state) {
                    // On a refresh the server's list becomes the backing list itself; otherwise
                    // the new rows are added to the end.
                    cartoonDataBean = bean
                    pull_state = false
                } else cartoonDataBean!!.addAll(bean)
                adapter.setList(cartoonDataBean!!)
                // The server's page number replaces the local one, so the next load-more counts
                // from the page the server confirmed.
                page = resultBean.page
                total = resultBean.total
                pagejs = resultBean.pageJs
                // For example, page 3 with pagejs 3 turns load-more off, while pagejs 0 always
                // leaves it on.
                if (pagejs != 0 && page >= pagejs) findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(false) else findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(true)
            }

            override fun fail(msg: String?) {
                println("分类  获取数据失败")
                val singleRecyclerView = findViewById<SCRecyclerView>(R.id.single_rv)
                singleRecyclerView.loadMoreComplete()
                singleRecyclerView.refreshComplete()
                // A failed load-more undoes the increment made in onLoadMore, for example from 3
                // back to 2, so the next attempt asks for the same page again; a failed refresh
                // keeps page at 1.
                if (!pull_state && page > 0) page -= 1
                pull_state = false
                ToastUtils.showMessage(applicationContext, msg ?: "获取数据失败")
            }
        })
    }

    private fun initView() {
        val topTitle = findViewById<TextView>(R.id.top_title)
        topTitle.text = cName
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        val recyclerView = findViewById<SCRecyclerView>(R.id.single_rv)
        recyclerView.setLoadingListener(loadingListener)
        recyclerView.setPullRefreshEnabled(true)
        recyclerView.setLoadingMoreEnabled(true)
        recyclerView.setItemViewCacheSize(200)
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.layoutManager = linearLayoutManager
        cartoonDataBean = ArrayList()
        // The adapter starts with no rows; getData fills it through setList.
        adapter = CartoonSingleListAdapter(mActivity, null, onClick)
        val singleRecyclerView = findViewById<SCRecyclerView>(R.id.single_rv)
        singleRecyclerView.layoutManager = linearLayoutManager
        singleRecyclerView.adapter = adapter
        val topBackImage = findViewById<TextView>(R.id.top_back)
        topBackImage.setOnClickListener(MyClick())
    }

    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Resetting pagejs to 0 clears the end-of-list block until the server reports the page
            // count again.
            page = 1
            pagejs = 0
            pull_state = true
            getData()
        }

        override fun onLoadMore() {
            // Once the known last page is reached, no request is sent; only the indicator is
            // stopped and load-more is turned off.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(applicationContext, "没有更多内容了")
                findViewById<SCRecyclerView>(R.id.single_rv).loadMoreComplete()
                findViewById<SCRecyclerView>(R.id.single_rv).setLoadingMoreEnabled(false)
            } else {
                page += 1
                getData()
            }
        }
    }

    private val onClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            //进入漫画详情
            val intent = Intent(mActivity, CartoonContentActivity::class.java)
            intent.putExtra("id", position)
            startActivity(intent)
        }
    }

    override fun click(v: View?, arg: Int) {
        if (v!!.id == vipys.xcapp.apk.R.id.top_back) finish()
    }
}
