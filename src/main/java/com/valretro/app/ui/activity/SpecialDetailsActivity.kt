/*
 * Shows the detail screen for one topic: it reads the topic id from the launching intent, then
 * fetches the topic header and its paged video list through RClient.getTopicInfo. initView wires
 * the clicks and the SCRecyclerView, and initData then requests the page held in `page`. onRefresh
 * resets the paging counters and clears rows before refetching, while onLoadMore advances `page`
 * unless `pagejs` shows the last page was reached. On success, rows are appended and the paging
 * counters are taken from the server; on failure, `page` steps back and the retry view appears.
 * Topic and video favorite flags flip locally only after the favorite request succeeds.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.TopicBaseBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewIndexClick
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.SpecialDetailsAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.FontUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.StatusBarUtils
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_special_details.*

/**
 * 专题详情
 */
class SpecialDetailsActivity : BaseActivity() {

    // Null until initView builds it after the recycler setup, so callbacks reach it through ?. or
    // !!.
    var mAdapter: SpecialDetailsAdapter? = null
    // 1 marks the topic as favorited and any other value as not; it is seeded from info.fav and
    // flipped on each successful toggle.
    var mCollectState = 0
    var mVid = 0
    // Starts at 0, so the first request sends page 0; each successful response overwrites it with
    // the server's page.
    var page = 0
    // Total page count from the server; 0 means unknown, which keeps onLoadMore requesting further
    // pages.
    var pagejs = 0
    private var pull_state = false
    var total = 0
    // The adapter holds this same list instance, so addAll or clear followed by a notify updates
    // the screen without a new adapter.
    var mDataList:MutableList<VideoBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_special_details)
        // A missing extra yields 0, which stops before initView, so no listeners, adapter or
        // request are set up.
        mVid = intent.getIntExtra("vid",0)
        if(mVid == 0){
            ToastUtils.showMessage(mActivity,"专题ID异常")
            return
        }
        initView()
    }

    private fun initView() {
        StatusBarUtils.setStatusBarMode(false,this)
        iv_back.setOnClickListener(MyClick())
        tv_collect.setOnClickListener(MyClick())
        no_message.setOnClickListener(MyClick())
        tv_collect.background = QUtils.getGradientDrawable(mActivity,13, R.color.white)
        FontUtils.setTextBold(tv_title)
        initRecycleView()
        // The adapter must exist before initData runs, because the success callback calls
        // mAdapter!!.
        mAdapter = SpecialDetailsAdapter(mActivity,mDataList,itemClick)
        recyclerview.adapter = mAdapter
        initData()
    }

    private fun initRecycleView() {
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerview.setLoadingListener(loadingListener)
        recyclerview.setPullRefreshEnabled(true)
        // Load-more starts off; initData's success enables it only while pages remain.
        recyclerview.setLoadingMoreEnabled(false)
        recyclerview.setItemViewCacheSize(200)//缓存的条目数量
        recyclerview.setHasFixedSize(true)//内容改变不会影响recyclerview大小
        recyclerview.setNestedScrollingEnabled(false)
        recyclerview.layoutManager = linearLayoutManager
        recyclerview.addItemDecoration(LinearLayoutDecoration(QUtils.dip2px(mActivity, 20F), true))
    }


    override fun getStateView(): View? = findViewById(R.id.top_view_state)


    override fun click(v: View?, arg: Int) {
        // v!! throws if the click arrives with a null view.
        when(v!!.id){
            R.id.iv_back->{
                finish()
            }
            R.id.tv_collect->{
                // For a topic, mVid is passed in the position slot, and collectModule sends it
                // unchanged as did.
                collectModule(mVid,"topic")
            }
            R.id.no_message->{
                // After a failed load-more page is the last loaded one, so a retry asks for the next.
                if (mDataList.isEmpty()) initData() else loadingListener.onLoadMore()
            }
        }
    }


    private val loadingListener:SCRecyclerView.LoadingListener = object  :  SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Resets to 1, not 0, and clears pagejs so the load-more guard cannot block before the
            // new response arrives.
            page = 1
            pagejs = 0
            pull_state = true
            mDataList.clear()
            mAdapter?.notifyDataSetChanged()
            initData()
        }
        override fun onLoadMore() {
            // With pagejs 3 and page 3, the end-of-list toast is shown and load-more is switched
            // off; with page 2, page 3 is requested.
            if (pagejs != 0 && page>=pagejs){
                ToastUtils.showMessage(mActivity, "没有更多内容了")
                recyclerview.loadMoreComplete()
                recyclerview.setLoadingMoreEnabled(false)
            }else{
                page += 1
                initData()
            }
        }
    }


    private val itemClick:OnRecyclerViewIndexClick = object : OnRecyclerViewIndexClick{
        override fun click(index: Int, position: Int) {
            // Index 1 opens the video and index 2 toggles its favorite; position indexes mDataList
            // directly.
            if(index == 1){
                val intent = Intent(mActivity, VideoDetailsActivity::class.java)
                intent.putExtra("videoId", mDataList[position].vid)
                startActivity(intent)
            }else if(index == 2){
                collectModule(position,"vod")
            }
        }
    }



    /**
     * type topic专题 vod电影
     */
    private fun collectModule(position: Int, type: String) {
        // did is the video's vid for "vod", otherwise the raw argument, which is the topic id.
        val map = LinkedHashMap<String, Any>()
        if(type == "vod"){
            map["did"] = mDataList[position].vid
        }else{
            map["did"] = position
        }
        map["type"] = type
        RClient.getImpl(mActivity).getFavAdd(map,object : ResponseCallBack<VideoBean>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
                override fun success(resultBean: VideoBean?) {
                    if(type == "topic"){
                        // Any value other than 1 becomes 1 and 1 becomes 0; the response body is
                        // not read, so the flag is inferred from the previous local state.
                        mCollectState = if(mCollectState != 1) 1 else 0
                        if(mCollectState == 1){
                            ToastUtils.showMessage(mActivity, "收藏成功")
                        }else{
                            ToastUtils.showMessage(mActivity, "取消收藏")
                        }
                        setCollectState()
                    }
                    if(type == "vod"){
                        mDataList[position].fav = if(mDataList[position].fav != 1) 1 else 0
                        if(mDataList[position].fav == 1){
                            ToastUtils.showMessage(mActivity, "收藏成功")
                        }else{
                            ToastUtils.showMessage(mActivity, "取消收藏")
                        }
                        // Notifies position + 1, one past the mDataList index of the changed row.
                        mAdapter!!.notifyItemChanged(position +1)
                    }
                }
            })
    }


    /**
     * 专题详情
     */
    fun initData() {
        val map = LinkedHashMap<String, Any>()
        map["page"] = page
        map["id"] = mVid
        RClient.getImpl(mActivity, true)
            .getTopicInfo(map, object : ResponseCallBack<TopicBaseBean<VideoBean>>() {
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                    // A failed load-more drops back to the last loaded page.
                    if (page > 1) page -= 1
                    recyclerview.loadMoreComplete()
                    recyclerview.refreshComplete()
                    // The retry view then loads the page after it, or this page while no rows are shown.
                    no_message.visibility = View.VISIBLE
                    tv_hint.text = "网络异常，请点击刷新～"
                }
                override fun success(resultBean: TopicBaseBean<VideoBean>?) {
                    // resultBean!! throws on an empty body; a null info skips the header but the
                    // list is still processed.
                    if(resultBean!!.info != null){
                        tv_title.text = resultBean.info!!.name
                        // Shows the server's total, not the number of rows loaded so far.
                        tv_number.text = "共" + resultBean.total + "部"
                        mCollectState = resultBean.info!!.fav
                        QUtils.loadImage(top_bg, resultBean.info!!.pic)
                        setCollectState()
                    }
                    // An empty page with no rows shown turns off both refresh and load-more, which
                    // leaves a click on no_message as the only way to reload.
                    if(resultBean.list!!.size >0){
                        // Rows are appended, so a refresh depends on onRefresh having cleared the
                        // list first.
                        mDataList.addAll(resultBean.list!!)
                        mAdapter!!.notifyDataSetChanged()
                        no_message.visibility = View.GONE
                        recyclerview.visibility = View.VISIBLE
                    }else if (mDataList.isEmpty()){
                        recyclerview.setLoadingMoreEnabled(false)
                        recyclerview.setPullRefreshEnabled(false)
                        no_message.visibility = View.VISIBLE
                        recyclerview.visibility = View.GONE
                    }
                    // The server's page and pageJs replace the local counters, so the next
                    // onLoadMore counts from what the server reported.
                    page = resultBean.page
                    pagejs = resultBean.pageJs

                    recyclerview.loadMoreComplete()
                    recyclerview.refreshComplete()
                    // For example, page 2 with pageJs 2 disables load-more, while pageJs 0 leaves
                    // it enabled.
                    if (resultBean.pageJs != 0 && page >= resultBean.pageJs) {
                        recyclerview.setLoadingMoreEnabled(false)
                    } else {
                        recyclerview.setLoadingMoreEnabled(true)
                    }
                }
            })
    }





    // Mirrors mCollectState on the button: 1 shows centered "已收藏" with no icon, and anything else
    // shows the label icon on the left with 8dp left padding.
    fun setCollectState(){
        if(mCollectState == 1){
            tv_collect.text = "已收藏"
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tv_collect.gravity = Gravity.CENTER
            tv_collect.setPadding(0,0,0,0)
        }else{
            tv_collect.text = "收藏"
            tv_collect.gravity = Gravity.CENTER_VERTICAL
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_det_label), null, null, null)
            tv_collect.setPadding(QUtils.dip2px(mActivity, 8F),0,0,0)
        }
    }
}
