/*
 * Shows a gift fans ranking, either for one book (taken from the "bookId" intent extra) or across
 * all books, chosen with two radio tabs. onCreate builds the views and then calls initData, which
 * requests one page from getGiftFansHot. The reply's list is appended to mListData, the same list
 * the adapter displays, and the reply's fan count and the user's own rank fill the header.
 * Switching tabs resets the page and clears the list before loading again, because each successful
 * reply only appends.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valretro.app.R
import com.valretro.app.bean.GiftBaseBean
import com.valretro.app.bean.RankingBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.GiveBookRankingAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

class FansRankingActivity : BaseActivity() {

    /**
     * Book whose ranking is shown; 0 means the extra was missing and closes the screen, otherwise
     * it is sent as "did" only in book mode.
     */
    private var mBookId = 0
    private var mType = 0
    /**
     * Page number sent with each request: 0 on the very first load, reset to 1 whenever a tab is
     * switched.
     */
    var page = 0
    var pagejs = 0
    var total = 0

    lateinit var mAdapter: GiveBookRankingAdapter
    /**
     * The adapter is built on this list object itself, so adding to it and then calling
     * notifyDataSetChanged is how rows appear.
     */
    var mListData: MutableList<RankingBean> = mutableListOf()
    /**
     * 1 selects the book ranking (request carries "did"), 0 the all-books ranking; starting at 1
     * makes the first load book-scoped.
     */
    private var showModule = 1

    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onLoadMore() {
            // 已到最后一页时只提示，不再请求
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(applicationContext, "没有更多内容了")
            } else {
                page = page + 1
                initData()
            }
        }

        override fun onRefresh() {
            page = 1
            pagejs = 0
            mListData.clear()
            mAdapter.notifyDataSetChanged()
            initData()
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView looks up views, and initView assigns mAdapter,
        // which initData's reply handler uses.
        setContentView(R.layout.fans_ranking_activity)
        initView()
        initData()
    }

    private fun initRecycleView() {
        // 1. 使用现代 Kotlin 代码初始化 LinearLayoutManager
        val linearLayoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        // 2. 直接通过 ID 访问 RecyclerView，并链式调用属性
        findViewById<RecyclerView>(R.id.recyclerview).apply {
            // Keeps up to 200 off-screen item views ready without rebinding them.
            setItemViewCacheSize(200)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = linearLayoutManager
            addItemDecoration(
                LinearLayoutDecoration(
                    QUtils.dip2px(mActivity, 15f),
                    false
                )
            )
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.top_title).text = "粉丝排行榜"
        // 1. 使用动态背景工具类来创建背景
        findViewById<TextView>(R.id.tv_ranking_text).background =
            QUtils.getGradientDrawable(mActivity, 2, R.color.white, 1, R.color.theme_color)

        // getIntExtra returns 0 when the extra is absent, so a missing id and an explicit 0 both
        // close the screen.
        mBookId = intent.getIntExtra("bookId", 0)
        if (mBookId == 0) {
            finish()
            return
        } else {
            findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())

        }

        initRecycleView();

        mAdapter = GiveBookRankingAdapter(mActivity, mListData, null)
        // 3. 直接为 RecyclerView 设置 Adapter
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter

        // 1. 使用 Lambda 简化监听器，并直接修改状态和刷新数据
        findViewById<RadioGroup>(R.id.rg_ranking).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Picking a tab disables the other tab until success() or fail() re-enables both, so a
                // second switch can't begin while a list is still loading.
                R.id.rv_all_ranking -> {
                    showModule = 0
                    // 禁用另一个按钮
                    findViewById<RadioButton>(R.id.rv_book_ranking).isEnabled = false
                }
                R.id.rv_book_ranking -> {
                    showModule = 1
                    // 禁用另一个按钮
                    findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = false
                }
            }
            // 2. 状态重置和刷新数据的操作可以统一在 when 之外，避免代码重复
            page = 1
            pagejs = 0
            // Clearing the shared list before the new request keeps the previous tab's rows from
            // mixing with the new tab's, since success() only appends.
            mListData.clear()
            mAdapter.notifyDataSetChanged()
            initData()
        }

        // The header avatar is loaded only for a logged-in user; otherwise it keeps whatever the
        // layout provides.
        if (QUtils.user.isLogin) {
            QUtils.loadImage(findViewById<CircleImageView>(R.id.iv_user_head), QUtils.user.pic)
        }
    }

    override fun click(v: View?, defId: Int) {
        if (v!!.id == R.id.top_back) {
            finish()
        }
    }

    fun initData() {
        // 1. 构造请求参数
        val params = mutableMapOf<String, Any>().apply {
            // In all-books mode "did" is left out entirely rather than sent as 0.
            if (showModule == 1) {
                put("did", mBookId)
            }
            put("type", mType)
            put("page", page)
            // Each request asks for up to 99 entries.
            put("size", 99)
        }

        // 2. 发起网络请求

        RClient.getImpl(mActivity, false).getGiftFansHot(params, object : ResponseCallBack<GiftBaseBean<RankingBean>>() {
                override fun success(resultBean: GiftBaseBean<RankingBean>?) {
                    resultBean!!
                    // A reply, successful or failed, turns the tabs back on.
                    findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = true
                    findViewById<RadioButton>(R.id.rv_book_ranking).isEnabled = true

                    val list = resultBean.list
                    // 3. 处理数据
                    if (!list.isNullOrEmpty()) {
                        // Appends rather than replaces, so any reset has to happen before initData
                        // is called.
                        mListData.addAll(list)
                        mAdapter.notifyDataSetChanged()

                        // 4. 隐藏/显示视图
                        findViewById<ConstraintLayout>(R.id.no_message).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                        // Fan count and rank are refreshed only when the list is non-empty.
                        findViewById<TextView>(R.id.tv_fans_num).text = resultBean.gift_num.toString()

                        // 5. 更新排名信息
                        if (resultBean.my_rank == 0) {
                            findViewById<TextView>(R.id.tv_ranking_text).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_ranking_num).text = "1000+"
                        } else {
                            findViewById<TextView>(R.id.tv_ranking_text).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.tv_ranking_num).text = resultBean.my_rank.toString()
                        }

                    } else {
                        // 数据为空的处理
                        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                        // An empty or null list swaps the recycler for the no_message view and
                        // leaves the fan count and rank as they were.
                        findViewById<ConstraintLayout>(R.id.no_message).visibility = View.VISIBLE
                    }
                }

                override fun fail(msg: String?) {
                    // On failure the list is left as it was, which after a tab switch means empty,
                    // and a toast appears only when a message is given.
                    findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = true
                    findViewById<RadioButton>(R.id.rv_book_ranking).isEnabled = true
                    if (msg != null) {
                        ToastUtils.showMessage(applicationContext, msg)
                    }
                }
            })
    }
}
