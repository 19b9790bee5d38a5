/*
 * Shows a paged list of stars. initView configures the SCRecyclerView, attaches a StarBankAdapter
 * that shares mListData, and then calls initData, which sends the current page to getStarIndex. On
 * success the returned items are appended to mListData and the adapter is notified; an empty
 * result swaps the list for the no_message view. Either way, page and pagejs are then overwritten
 * from the response. Taps come back through itemClick, which opens StarDetailsActivity or
 * StarTypeListActivity depending on the index the adapter reports, while the loading listener only
 * adjusts page, pagejs and the list and sends no request itself.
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
import com.valretro.app.bean.StarListBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.StarBankAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

//明星库
class StarBankActivity : BaseActivity(){
    /**
     * Page sent as the "page" option on the next request; it is replaced by the server's page
     * after each successful response.
     */
    var page = 0
    /**
     * Page count from the response; 0 means not yet known, and the load-more check then treats
     * more pages as available.
     */
    var pagejs = 0
    var total = 0
    private var pull_state = false
    var mAdapter : StarBankAdapter? = null
    /**
     * The adapter holds this same list instance, so items must be added to it in place and
     * followed by a notify call to appear.
     */
    var mListData = mutableListOf<StarListBean>()


    /**
     * Index 1 passes the clicked position itself as the "sid" extra, while any other index looks
     * up mListData[position] and passes that item's id and name as "cid" and "title".
     */
    private val itemClick = object  : OnRecyclerViewIndexClick{
        override fun click(index: Int, position: Int) {
            val intent  = when(index){
                1->{
                    Intent(mActivity,StarDetailsActivity::class.java).apply {
                        putExtra("sid",position)
                    }
                }
                else->{
                    val bean = mListData[position]
                    Intent(mActivity,StarTypeListActivity::class.java).apply {
                        putExtra("cid",bean.id)
                        putExtra("title",bean.name)
                    }
                }
            }
            startActivity(intent)
        }
    }

    private val loadingListener = object : SCRecyclerView.LoadingListener{
        override fun onLoadMore() {
            // Only stops once pagejs is known: for example, page 3 with pagejs 3 shows the toast
            // and turns load-more off, while pagejs 0 always falls through to the increment.
            if((pagejs != 0) && (page >= pagejs) ){
                ToastUtils.showMessage(mActivity,"没有更多内容了")
                findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            }else{
                page += 1
            }
        }
        override fun onRefresh() {
            // Resets paging so the next request starts from page 1 with an unknown page count and
            // an empty list.
            page=1
            pagejs=0
            pull_state = true
            mListData.clear()
        }
    }

    private fun initRecycleView(){
        val manager = LinearLayoutManager(mActivity)
        manager.orientation = RecyclerView.VERTICAL //是否竖排显示
        val recyclerview = findViewById<SCRecyclerView>(R.id.recyclerview)
        recyclerview.setLoadingListener(loadingListener)
        // Pull-refresh and load-more both start disabled, so the loading listener runs only if
        // something turns them back on.
        recyclerview.setPullRefreshEnabled(false) //下拉刷新
        recyclerview.setLoadingMoreEnabled(false) //上拉加载
        recyclerview.setItemViewCacheSize(200)//适配器缓存个数
        recyclerview.setHasFixedSize(true)
        recyclerview.isNestedScrollingEnabled = false
        recyclerview.setLayoutManager(manager)

        // Adds 5dp spacing between rows, converted to pixels for the screen density.
        recyclerview.addItemDecoration(
            LinearLayoutDecoration(
            QUtils.dip2px(
                mActivity,
                5f
            ),true
        ))
    }

    private fun initView() {
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_title).text = "明星库"
        findViewById<View>(R.id.top_menu_view).visibility = View.VISIBLE

        initRecycleView()
        // The adapter must exist before initData runs, because the success callback calls
        // notifyDataSetChanged on mAdapter with !!.
        mAdapter = StarBankAdapter(mActivity,mListData,1,itemClick)
        findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter


        initData()
    }

    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            vipys.xcapp.apk.R.id.top_back->{
                finish()
            }
        }
    }
    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    fun initData(){
        val options: MutableMap<String, Any> = LinkedHashMap()
        options["page"] = page
        RClient.getImpl(mActivity).getStarIndex(options,object : ResponseCallBack<BaseBean<StarListBean>>(){
            override fun success(resultBean: BaseBean<StarListBean>?) {
                val recyclerview = findViewById<SCRecyclerView>(R.id.recyclerview)
                // A non-empty page is appended to the existing items, so successive pages
                // accumulate; an empty page hides the list, shows no_message and turns off both
                // gestures.
                if (resultBean!!.list!!.size>0){
                    mListData.addAll(resultBean.list!!)
                    mAdapter!!.notifyDataSetChanged()
                    findViewById<ConstraintLayout>(R.id.no_message).visibility = View.GONE
                    recyclerview.visibility = View.VISIBLE
                }else{
                    recyclerview.setLoadingMoreEnabled(false)
                    recyclerview.setPullRefreshEnabled(false)

                    findViewById<ConstraintLayout>(R.id.no_message).visibility = View.VISIBLE
                    recyclerview.visibility = View.GONE
                }

                // The server's page values replace the local counters, so the next request's page
                // comes from the response rather than from the local increment.
                page = resultBean.page
                pagejs = resultBean.pageJs
                // Both completion calls run on every success, so a pending spinner stops whichever
                // gesture started the load.
                recyclerview.loadMoreComplete()
                recyclerview.refreshComplete()
                if ((pagejs == 0) || (page < resultBean.pageJs)) {
                    recyclerview.setLoadingMoreEnabled(false)
                }else recyclerview.setLoadingMoreEnabled(false)
            }
            override fun fail(msg: String?) {
                // A failure only shows the message and leaves the counters, the list and any
                // running spinner untouched.
                ToastUtils.showMessage(mActivity,msg.toString())
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, which looks up every view by id.
        setContentView(R.layout.common_activity_reccycler)
        initView()

    }
}
