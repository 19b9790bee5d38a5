/*
 * Shows a paged list of exchange offers from the server, the user's coin balance and an empty
 * placeholder, and lets the user trade coins for an offer after a confirmation dialog. Paging
 * state lives in page, pagejs and pullState, which are shared by the pull-refresh and load-more
 * listener, the response callbacks of initData and the exchange call. onRefresh and a successful
 * exchange both reset paging, clear mDataList and reload. Each reply then overwrites page and
 * pagejs with the server's values and turns load-more on or off. initView must run before initData
 * because it creates mAdapter, which the callbacks dereference with !!.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.ExchangeBean
import com.valretro.app.bean.VipBaseBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.ExchangeAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.Logger
import com.valretro.app.utils.ToastUtils

//奖励
class ExchangeCenterActivity : BaseActivity(){

    //分页参数
    var page = 0 //当前页
    /**
     * A value of 0 means the total is not known yet, and onLoadMore then always requests another
     * page.
     */
    var pagejs = 0 //总页数
    /**
     * Set while a refresh or post-exchange reload is in flight. fail reads it to tell a reload
     * apart from load-more, so that only a load-more page number is stepped back.
     */
    private var pullState = false
    var mDataList: MutableList<ExchangeBean> = ArrayList()
    var mAdapter: ExchangeAdapter? = null
    /**
     * Configures the SCRecyclerView and binds mAdapter to the same mDataList instance, so later
     * clear and addAll calls only need notifyDataSetChanged.
     */
    private fun initView(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_exchange_record).setOnClickListener(MyClick())
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(true)
        findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        //如果数据没有变化
        findViewById<SCRecyclerView>(R.id.recyclerview).setItemViewCacheSize(200)
        findViewById<SCRecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        findViewById<SCRecyclerView>(R.id.recyclerview).setNestedScrollingEnabled(false)
        findViewById<SCRecyclerView>(R.id.recyclerview).setLayoutManager(linearLayoutManager)
        mAdapter = ExchangeAdapter(mActivity,mDataList,onItemClick)
        findViewById<SCRecyclerView>(R.id.recyclerview).setAdapter(mAdapter)

    }

    /**
     * position indexes mDataList directly, so it must match the adapter's item order. Only dialog
     * index 1 starts the exchange, with the tapped offer's day value.
     */
    var onItemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {

            val bean = mDataList[position];
            val message = "消耗" +bean.cion+"金币，确认兑换吗？"
            GetDialog.commonConfirmPop(mActivity, "", message, object : GetDialog.OnClick {
                override fun click(index: Int) {
                    if (index ==1 ){
                        subExchangeVip(bean.day)
                    }
                }
            })
        }

    }


    /**
     * The reset happens before the request, so the list empties at once, and page 1 is what
     * initData sends.
     */
    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            page = 1
            pagejs = 0
            pullState = true
            mDataList.clear()
            mAdapter!!.notifyDataSetChanged()
            initData()
        }

        override fun onLoadMore() {
            // With page 2 and pagejs 3, page becomes 3 and is fetched. With page 3 and pagejs 3,
            // the user gets a toast and load-more is switched off.
            if (pagejs == 0 || page < pagejs) {
                page++
                initData()
            } else {
                ToastUtils.showMessage(mActivity, "没有更多内容了")
                findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            }
        }
    }

    override fun click(v: View?, arg: Int) {
        when(v!!.id){
            vipys.xcapp.apk.R.id.iv_back ->{
                finish()
            }
            vipys.xcapp.apk.R.id.tv_exchange_record ->{
                startActivity(Intent(mActivity, ExchangeRecodeActivity::class.java));
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }



    /**
     * Sends the current page with a fixed size of 15 and appends the reply to mDataList. The first
     * call from onCreate sends page 0, because page is still 0 then.
     */
    fun initData(){
        val map: MutableMap<String, Any> = LinkedHashMap()

        map["page"] = page
        map["size"] = 15
        RClient.getImpl(mActivity).getExchangeIndex(map,
            object : ResponseCallBack<VipBaseBean<ExchangeBean>>() {
                override fun success(responseClass: VipBaseBean<ExchangeBean>?) {
                    if (responseClass != null){
                        // An empty list from any page, not just the first, shows the placeholder
                        // and disables both pull-refresh and load-more.
                        if (responseClass.list!!.isNotEmpty()){
                            if (pullState){
                                pullState = false
                            }
                            findViewById<TextView>(R.id.tv_my_money).text = responseClass.cion.toString()
                            findViewById<LinearLayout>(R.id.no_message).visibility = View.GONE
                            findViewById<View>(R.id.recyclerview).visibility = View.VISIBLE
                            mDataList.addAll(responseClass.list!!)
                            mAdapter!!.notifyDataSetChanged()
                        }else{
                            findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                            findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(false)
                            findViewById<LinearLayout>(R.id.no_message).visibility = View.VISIBLE
                            findViewById<View>(R.id.recyclerview).visibility = View.GONE
                        }
                        // The server's page and pageJs replace the local ones, so the next
                        // load-more continues from what the server reports.
                        page = responseClass.page
                        pagejs = responseClass.pageJs
                        findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                        findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                        // With pageJs 4 and page 4, load-more is disabled. With pageJs 0, it stays
                        // enabled because the total is unknown.
                        if (responseClass.pageJs != 0 && page >= responseClass.pageJs) {
                            findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                        } else {
                            findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
                        }

                    }
                }

                override fun fail(msg: String?) {
                    Logger.i("*****",msg)
                    // The placeholder is shown and the refresh and load-more indicators are
                    // completed; a page advanced by load-more is stepped back.
                    findViewById<LinearLayout>(R.id.no_message).visibility = View.VISIBLE
                    // If load-more moved page from 2 to 3 and the request failed, page returns to
                    // 2, so the next load-more asks for 3 again.
                    if (pullState) pullState = false else if (page > 0) page--
                    findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                    findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                    }

            })

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exchange_center_layout)
        initView()
        initData()
    }

    /**
     * Sends only the chosen day. On success it repeats the onRefresh reset and reload, which also
     * brings the balance shown in tv_my_money up to date.
     */
    fun subExchangeVip(day : Int) {

        val map: MutableMap<String, Any> = LinkedHashMap()
        map["day"] = day
        RClient.getImpl(mActivity, true).getExchangeSend(map,object : ResponseCallBack<ExchangeBean>() {
            override fun success(responseClass: ExchangeBean?) {
                ToastUtils.showMessage(mActivity, "兑换成功")
                page = 1
                pagejs = 0
                pullState = true
                mDataList.clear()
                mAdapter!!.notifyDataSetChanged()
                initData()
            }

            override fun fail(msg: String?) {
                // On failure the server message is shown and the list and paging state stay as
                // they were.
                ToastUtils.showMessage(mActivity, msg.toString())
            }
        })
    }
}
