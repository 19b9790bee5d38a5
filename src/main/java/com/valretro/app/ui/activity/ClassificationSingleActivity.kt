/*
 * Shows a three-column, paged list of videos for one category, titled by the "cName" extra and
 * filtered by the "cid", "sort" and "toMap" extras. onCreate reads the extras, closes at once if
 * there is no title, then sets up the list and loads the first page. getData turns the stored
 * filters and the current page into request parameters. Its callback appends or replaces items in
 * bookDataBean, which the adapter reads directly, and copies the server's page, total and page
 * count back into the fields. The refresh and load-more listener only adjusts page and pull_state
 * before calling getData again.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.HomeModuleItemAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_single.*

/**
 * 单独的分类列表页
 */
class ClassificationSingleActivity : BaseActivity() {

    private  var cName: String? = ""//分类标题
    var total = 0
    var page = 0
    var pagejs = 0 // 总页数
    // The same list object is handed to the adapter, so results are added to it in place and then
    // announced with notifyDataSetChanged.
    private var bookDataBean: MutableList<VideoBean>? = null
    private lateinit var adapter: HomeModuleItemAdapter
    // Set by onRefresh and cleared only after a non-empty result, telling the callback to replace
    // the list instead of appending.
    private var pull_state = false // 下拉刷新
    private var id_2 = 0 // 普通分类
    private var sort = 0 // 排序方式
    private val TAG = "ClassificationSingleActivity"
    private var reco = 0

    private var parMap: MutableMap<String, String>? = mutableMapOf() // 额外的请求参数

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single)
        id_2 = intent.getIntExtra("cid", -1)
        cName = intent.getStringExtra("cName")
        sort = intent.getIntExtra("sort", 0)
        reco = intent.getIntExtra("reco", 0)
        try {
            // When the extra is absent or is not a map, the cast throws, the message is logged and
            // the empty default map stays.
            parMap = (intent.getSerializableExtra("toMap")) as MutableMap<String, String>
        } catch (e: Exception) {
            Logger.i(TAG, "parMap 参数空")
        }

        when(cName) {
            null -> {
                finish()
                return
            }
        }
        initView()
        getData()
    }

    private fun initView() {
        var titleView: TextView = findViewById(R.id.top_title)
        titleView.setText(cName)
        val layoutManager: GridLayoutManager = GridLayoutManager(mActivity, 3)
        //竖向布局
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        single_rv.setLoadingListener(loadingListener)
        single_rv.setPullRefreshEnabled(true)
        single_rv.setLoadingMoreEnabled(true)
        single_rv.setItemViewCacheSize(200)
        single_rv.setHasFixedSize(true)
        single_rv.setNestedScrollingEnabled(false);

        bookDataBean = ArrayList()
        adapter = HomeModuleItemAdapter(mActivity, bookDataBean!!, click)
        single_rv.setLayoutManager(layoutManager)
        QUtils.setBottomMargin(single_rv, 20f)
        single_rv.setAdapter(adapter)

        // 返回事件
        val topBack: TextView= findViewById(R.id.top_back)
        topBack.setOnClickListener(MyClick())
    }

    // 点击事件
    private val click:OnRecyclerViewClickListener = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            val intent = Intent(mActivity, VideoDetailsActivity::class.java)
            intent.putExtra("videoId", bookDataBean!![position].vid)
            startActivity(intent)
        }
    }

    // 下拉刷新，上拉加载更多监听
    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // 下拉刷新
            page = 1
            pagejs = 0
            pull_state = true
            getData()
        }

        override fun onLoadMore() {
            // 上拉加载更多
            if (pagejs != 0) {
                if (page >= pagejs) {
                    ToastUtils.showMessage(applicationContext, "没有更多内容了")
                    single_rv.loadMoreComplete()
                    single_rv.setLoadingMoreEnabled(false)
                    return
                }
            }
            page++
            getData()
        }
    }


    private fun getData() {
        var map: MutableMap<String, Any> = mutableMapOf()
        // Maps the sort code to one request field: codes 1, 3, 5 and 6 send a sort key, 2 and 4
        // send a state, and any other value sends neither.
        when (sort) {
            1 -> map["sort"] = "id"
            2 -> map["state"] = 2
            3 -> map["sort"] = "uptime"
            4 -> map["state"] = 1
            5 -> map["sort"] = "dhits"
            6 -> map["sort"] = "yhits"
        }
        // -1 is the default from onCreate when no cid extra was given, so the filter is then left
        // out.
        if (id_2 != -1) {
            map["cid"] = id_2
        }

        // Extra parameters are copied after the fields above, so a key such as sort or cid in
        // toMap overrides the value set above.
        if (parMap!!.isNotEmpty()) {
            for ((index, value) in parMap!!) {
                map[index] = value
                Logger.i("parMap", index + "----" + value)
            }

        }
        // The first load sends page 0; refresh sends 1, and each load-more sends one more than the
        // page the server last returned.
        map["page"] = page

        RClient.getImpl(mActivity, true).getVodData(map, object : ResponseCallBack<BaseBean<VideoBean>>(){
            override fun success(resultBean: BaseBean<VideoBean>?) {
                val bookData = resultBean!!.list
                if (null != bookData && 0 != bookData.size) {
                    single_rv.loadMoreComplete()
                    single_rv.refreshComplete()
                    if (pull_state) {
                        bookDataBean!!.clear()
                        bookDataBean!!.addAll(bookData)
                        pull_state = false
                    } else {
                        bookDataBean!!.addAll(bookData)
                    }
                    adapter.notifyDataSetChanged()
                    page = resultBean.page
                    total = resultBean.total
                    pagejs = resultBean.pageJs
                    // The server's page count decides whether load-more stays on: with pagejs 5, a
                    // returned page of 5 disables it and page 3 keeps it on; pagejs 0 is treated
                    // as unknown and leaves it on.
                    if (pagejs != 0) {
                        if (page >= pagejs) {
                            single_rv.setLoadingMoreEnabled(false)
                        } else {
                            single_rv.setLoadingMoreEnabled(true)
                        }
                    } else {
                        single_rv.setLoadingMoreEnabled(true)
                    }
                } else {
                    single_rv.loadMoreComplete()
                    single_rv.refreshComplete()
                    // An empty later page while items are shown only turns off load-more. Any
                    // other null or empty result shows the no_message layout and turns off both
                    // pull gestures.
                    if (!pull_state && bookDataBean!!.isNotEmpty()) {
                        single_rv.setLoadingMoreEnabled(false)
                    } else {
                        val layout = findViewById<ConstraintLayout>(R.id.no_message)
                        layout.setVisibility(View.VISIBLE)
                        single_rv.setPullRefreshEnabled(false)
                        single_rv.setLoadingMoreEnabled(false)
                    }
                }
            }

            override fun fail(msg: String?) {
                // Undoes the increment from onLoadMore so a retry asks for the same page; for
                // example, a failed request for page 4 sets page back to 3. pull_state is left as
                // it is, so after a failed refresh the next success still replaces the list.
                if (page > 1) page--
                single_rv.loadMoreComplete()
                single_rv.refreshComplete()
                if (msg != null) {
                    ToastUtils.showMessage(applicationContext, msg)
                }
            }

        })
    }


}
