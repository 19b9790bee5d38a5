/*
 * Shows a book's gift-ticket ranking: the top three supporters on a podium, the rest in a paged
 * list, and the standing of the book and of the signed-in user. The book comes from the host
 * activity's intent in initView. The radio group picks the monthly ranking (showIndex 1) or the
 * all-time ranking (showIndex 0). initData sends did, type and page to getGiftTicketHot. A
 * first-page response goes through setDataShow, which splits off the top three, while later pages
 * are appended to mListData, the list the adapter shows. page and pagejs are shared by the
 * load-more listener, the tab switch, the result handler and the response callback, and each reset
 * sets both to 0 and clears mListData before calling initData again.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.Book
import com.valretro.app.bean.GiftBaseBean
import com.valretro.app.bean.RankingBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.GlideRoundedCornersTransform
import com.valretro.app.ui.activity.BookRankingActivity
import com.valretro.app.ui.activity.GiveGiftActivity
import com.valretro.app.ui.adapter.GiveBookRankingAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.ui.view.ScrollLinearLayoutManager
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

/**
 * 月票排行
 */
class FragmentGiftMonth(val mType :Int = 1) : BaseFragment() {
    lateinit var mAdapter: GiveBookRankingAdapter
    /**
     * Last requested page, starting at 0. It is raised before a load-more request and then
     * overwritten by the server's page field on success.
     */
    var page = 0
    /**
     * Total page count reported by the server. 0 means no response has arrived yet, so load-more
     * is never blocked before the first page.
     */
    var pagejs = 0
    /**
     * Backing list shared with the adapter. It holds ranks from fourth place on, because the first
     * three are drawn on the podium instead.
     */
    var mListData = mutableListOf<RankingBean>()
    private var TAG = "FragmentGiftMonth"
    private var mBook = Book()
    private var req = false
    /**
     * Sent as "type". Value 1 also turns on the book's monthly count and rank text in success;
     * value 0 leaves that text as it was.
     */
    private var showIndex = 1
    private val loadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {}
        override fun onLoadMore() {
            // Stops once the last requested page reaches the server's total, e.g. pagejs 3 and
            // page 3. Otherwise page is raised first, and fail lowers it again if the request
            // fails.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            } else {
                page += 1
                initData()
            }
        }

    }

    override fun getLayout(): Int = R.layout.give_ranking_layout

    /**
     * Handles the two views that initView gives MyClick listeners.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.layout_ranking -> {
                 startActivity(Intent(mActivity, BookRankingActivity::class.java).apply{
                     putExtra("showIndex",2)
                 })
            }

            R.id.tv_give_submit -> {
                // Request code 1002 is the one onActivityResult checks to reload the ranking after
                // a gift.
                startActivityForResult(Intent(mActivity, GiveGiftActivity::class.java).apply {
                    putExtra("showIndex",0)
                    putExtra("book",mBook)
                    putExtra("source",1)
                },1002)
            }
        }
    }

    override fun initData() {
        // The podium is reset to placeholders before every first-page request, so slots the response
        // does not fill keep showing "虚位以待" with a count of 0.
        val firstPage = page == 0
        if (firstPage) showDefault()
        val map: MutableMap<String, Any> = mutableMapOf()
        map["did"] = mBook.id
        map["type"] = showIndex
        map["page"] = page
        RClient.getImpl(mActivity!!)
            .getGiftTicketHot(map, object : ResponseCallBack<GiftBaseBean<RankingBean>?>() {
                override fun fail(msg: String?) {
                    req = true
                    // Undoes the increment from onLoadMore, so the same page is asked for on the
                    // next scroll. A first-page failure leaves page at 0.
                    if (!firstPage) page -= 1
                    this@FragmentGiftMonth.view!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                    // Both tabs are re-enabled here and in success, because choosing a tab
                    // disables the other one until its request ends.
                    this@FragmentGiftMonth.view!!.findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = true
                    this@FragmentGiftMonth.view!!.findViewById<RadioButton>(R.id.rb_month_ranking).isEnabled = true
                }

                override fun success(resultBean: GiftBaseBean<RankingBean>?) {
                    req = false
                    rootView!!.findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = true
                    rootView!!.findViewById<RadioButton>(R.id.rb_month_ranking).isEnabled = true
                    // The list is shown on every success, which undoes the GONE set by a tab
                    // switch, even when the response is empty.
                    rootView!!.findViewById<ViewGroup>(R.id.recyclerview).visibility = View.VISIBLE
                    // An empty list leaves the podium and the list untouched, so after a reset the
                    // placeholders from showDefault remain.
                    if (resultBean!!.list!!.size > 0) {
                        rootView!!.findViewById<ViewGroup>(R.id.recyclerview).visibility = View.VISIBLE
                        if (firstPage) {
                            setDataShow(resultBean.list!!)
                        } else {
                            mListData.addAll(resultBean.list!!)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                    // The book's totals are only rewritten on the monthly tab. On the all-time tab
                    // the last monthly values stay on screen.
                    if (showIndex == 1) {
                        rootView!!.findViewById<TextView>(R.id.tv_money_num).text = "本月月票数${resultBean!!.gift_num}"
                        // A rank above 0 means the book is listed. Otherwise the remaining gap,
                        // my_gift_poor, is shown in grey.
                        if (resultBean!!.gift_rank > 0) {
                            rootView!!.findViewById<TextView>(R.id.tv_distance_num).text = "本月排名第${resultBean!!.gift_rank}名"
                            rootView!!.findViewById<TextView>(R.id.tv_distance_num).setTextColor(mActivity!!.getColor(R.color.theme_color))
                            rootView!!.findViewById<TextView>(R.id.tv_book_ranking).text = "已上榜"
                            rootView!!.findViewById<TextView>(R.id.tv_book_ranking).setTextColor(mActivity!!.getColor(R.color.theme_color))
                        } else {
                            rootView!!.findViewById<TextView>(R.id.tv_distance_num).text = "还差${resultBean!!.my_gift_poor}票上榜"
                            rootView!!.findViewById<TextView>(R.id.tv_distance_num).setTextColor(mActivity!!.getColor(R.color.color_99))
                            rootView!!.findViewById<TextView>(R.id.tv_book_ranking).text = "未上榜"
                            rootView!!.findViewById<TextView>(R.id.tv_book_ranking).setTextColor(mActivity!!.getColor(R.color.color_2f8))
                        }
                    }
                    if (QUtils.user.isLogin){
                        QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_user_head), QUtils.user.pic)
                        rootView!!.findViewById<TextView>(R.id.tv_user_give_num).text = "本月赠送${resultBean!!.my_gift_num}票"
                        // A user rank of 0 or less is shown as "1000+" together with the number of
                        // tickets still needed.
                        if (resultBean!!.my_rank > 0) {
                            rootView!!.findViewById<TextView>(R.id.tv_user_ranking).text = resultBean!!.my_rank.toString()
                            rootView!!.findViewById<TextView>(R.id.tv_user_ranking_hint).text = "已上榜"
                            rootView!!.findViewById<TextView>(R.id.tv_user_distance_num).visibility = View.GONE
                        } else {
                            rootView!!.findViewById<TextView>(R.id.tv_user_ranking).text = "1000+"
                            rootView!!.findViewById<TextView>(R.id.tv_user_ranking_hint).text = "未上榜"
                            rootView!!.findViewById<TextView>(R.id.tv_user_distance_num).text = "距离上榜还差${resultBean!!.my_gift_poor}票"
                            rootView!!.findViewById<TextView>(R.id.tv_user_distance_num).visibility = View.VISIBLE
                        }
                    }else{
                        // Signed-out users get no personal row; the whole bottom layout is hidden.
                        rootView!!.findViewById<ConstraintLayout>(R.id.bottom_layout).visibility = View.GONE
                    }

                    // Paging follows the server's numbers rather than the local counter, so a
                    // mismatch between the two is corrected here.
                    page = resultBean.page
                    pagejs = resultBean.pageJs
                    rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                    // Both loading indicators are closed whichever way the request was started.
                    rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                }
            })
    }


    /**
     * Draws the cover with a 4-unit corner radius on all corners and the name from mBook, so
     * initView must fill mBook first.
     */
    fun initDetail() {
        QUtils.loadImage(rootView!!.findViewById<ImageView>(R.id.iv_book_pic), mBook.pic,
            GlideRoundedCornersTransform(mActivity, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        rootView!!.findViewById<TextView>(R.id.tv_book_name).text = mBook.name
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<LinearLayout>(R.id.layout_ranking)
            .background = QUtils.getGradientDrawable(mActivity!!, 4, R.color.color_ecf)
        rootView.findViewById<TextView>(R.id.tv_give_submit)
            .background = QUtils.getGradientDrawable(mActivity!!, 14, R.color.theme_color)
        rootView.findViewById<TextView>(R.id.tv_user_ranking_hint)
            .background = QUtils.getGradientDrawable(mActivity!!, 2, R.color.white, 1, R.color.theme_color)
        rootView.findViewById<TextView>(R.id.tv_book_name).text = "月票"
        // The book's id, cover and name come from the host activity's intent, and bookId is 0 when
        // the extra is absent. initDetail then replaces the "月票" text set above with the book
        // name.
        mBook.id = activity!!.intent.getIntExtra("bookId", 0)
        mBook.pic = activity!!.intent.getStringExtra("pic").toString()
        mBook.name = activity!!.intent.getStringExtra("bookName").toString()

        rootView.findViewById<LinearLayout>(R.id.layout_ranking).setOnClickListener(MyClick())
        rootView.findViewById<TextView>(R.id.tv_give_submit).setOnClickListener(MyClick())

        val manager = ScrollLinearLayoutManager(mActivity)
        // Scrolling is switched off on the layout manager itself; loading more still goes through
        // loadingListener.
        manager.isScrollEnable = false
        manager.orientation = RecyclerView.VERTICAL
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener) //设置监听
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(false) //关闭下拉刷新
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true) //设置支持上拉加载
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).layoutManager = manager
        // The adapter holds mListData, so every clear or addAll on that list appears after
        // notifyDataSetChanged.
        mAdapter = GiveBookRankingAdapter(mActivity!!, mListData, null, 1)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter
        QUtils.setBottomMargin(rootView.findViewById<SCRecyclerView>(R.id.recyclerview))

        rootView.findViewById<RadioGroup>(R.id.rg_day).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The other tab stays disabled until fail or success re-enables it, so no second
                // tab change can start a request while this one is pending.
                R.id.rb_month_ranking -> {
                    showIndex = 1
                    rootView.findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = false
                }

                R.id.rv_all_ranking -> {
                    showIndex = 0
                    rootView.findViewById<RadioButton>(R.id.rb_month_ranking).isEnabled = false
                }
            }

            // The list is hidden until success shows it again, and paging restarts from 0 with
            // load-more re-enabled, because the previous tab may have disabled it at its last
            // page.
            rootView.findViewById<ViewGroup>(R.id.recyclerview).visibility = View.GONE
            mListData.clear()
            mAdapter.notifyDataSetChanged()
            page = 0
            pagejs = 0
            rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
            initData()
        }

        initDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the gift screen's request code starts a reload; data is not read and paging starts
        // again from the first page.
        if (requestCode == 1002){
            mListData.clear()
            mAdapter.notifyDataSetChanged()
            page = 0
            pagejs = 0
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
            initData()
        }
    }

    /**
     * Index 0 to 2 fill the podium slots, and the first index past them appends the rest of the
     * list and stops. For example, with 5 entries the podium gets entries 0, 1 and 2, and
     * mListData gets entries 3 and 4. With 2 entries the third slot keeps its placeholder.
     */
    fun setDataShow(list: List<RankingBean>) {
        for (i in list.indices) {
            val ranking  = list[i]
            when (i) {
                0 -> {
                    rootView!!.findViewById<TextView>(R.id.tv_one_name).text = ranking!!.name
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_one_head), ranking!!.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_one_num).text = "${ranking!!.num}月票"
                }

                1 -> {
                    rootView!!.findViewById<TextView>(R.id.tv_two_name).text = ranking!!.name
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_two_head), ranking!!.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_two_num).text = "${ranking!!.num}月票"
                }

                2 -> {
                    rootView!!.findViewById<TextView>(R.id.tv_three_name).text = ranking!!.name
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_three_head), ranking!!.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_three_num).text = "${ranking!!.num}月票"
                }

                else -> {
                    // Only reached at index 3, so subList(3, size) takes everything after the
                    // podium.
                    if (list.size >= 3){
                        // Entries are appended, never replaced; a tab switch or a reload clears
                        // mListData first.
                        mListData.addAll(list.subList(3,list.size))
                    }
                    break
                }
            }

        }

        // Called even when fewer than four entries arrived, so the adapter also refreshes after a
        // cleared list.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Resets all three podium slots to the default avatar and "虚位以待". The count is plain "0",
     * without the "月票" suffix that setDataShow adds.
     */
    fun showDefault() {
        for (i in 0..2) {
            when (i) {
                0 -> {
                    rootView!!.findViewById<TextView>(R.id.tv_one_name).text = "虚位以待"
                    rootView!!.findViewById<CircleImageView>(R.id.iv_one_head).setImageDrawable(mActivity!!.getDrawable(R.mipmap.icon_default_avatar))
                    rootView!!.findViewById<TextView>(R.id.tv_one_num).text = "0"
                }

                1 -> {
                    rootView!!.findViewById<TextView>(R.id.tv_two_name).text = "虚位以待"
                    rootView!!.findViewById<CircleImageView>(R.id.iv_two_head).setImageDrawable(mActivity!!.getDrawable(R.mipmap.icon_default_avatar))
                    rootView!!.findViewById<TextView>(R.id.tv_two_num).text = "0"
                }

                2 -> {
                    rootView!!.findViewById<TextView>(R.id.tv_three_name).text = "虚位以待"
                    rootView!!.findViewById<CircleImageView>(R.id.iv_three_head).setImageDrawable(mActivity!!.getDrawable(R.mipmap.icon_default_avatar))
                    rootView!!.findViewById<TextView>(R.id.tv_three_num).text = "0"
                }
            }
        }
    }
}
