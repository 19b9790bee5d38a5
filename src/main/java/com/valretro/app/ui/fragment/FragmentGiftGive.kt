/*
 * Shows a book's gift-reward ranking, with a toggle between a monthly board and an all-time board,
 * plus links to the full ranking and to the gift-giving screen. initView reads the book from the
 * host activity's intent and wires up the paging list and the board toggle. Every load goes
 * through initData, which requests one page for the current showIndex and page. A first-page
 * response fills the three top slots through setDataShow, and later pages are appended to
 * mListData, which the adapter was built with. The toggle and the return from gift-giving both
 * zero page and pagejs, clear the list and call initData, while onLoadMore only advances page.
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

class FragmentGiftGive(val mType: Int = 2) : BaseFragment() {
    lateinit var mAdapter: GiveBookRankingAdapter
    /**
     * page is the page last requested or, after a success, the page the server reported. pagejs is
     * the server's page count, and 0 means no response has set it yet, which lets onLoadMore
     * proceed.
     */
    var page = 0
    var pagejs = 0
    private var req = false
    var mListData = mutableListOf<RankingBean>()
    private var TAG = "FragmentGiftMonth"
    /**
     * Filled from the intent in initView, mBook supplies did for every request and is the book
     * handed to GiveGiftActivity.
     */
    private var mBook = Book()
    private var showIndex =1  // 0-全部榜上  1-本月上榜
    override fun getLayout(): Int {
        return R.layout.give_ranking_layout
    }

    /**
     * The submit branch uses request code 1001, which onActivityResult watches so it can reload
     * the ranking after gift-giving.
     */
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.layout_ranking ->{
                 val intent = Intent(mActivity,BookRankingActivity::class.java)
                intent.putExtra("showIndex",3)
                startActivity(intent)
            }
            vipys.xcapp.apk.R.id.tv_give_submit ->{
                val intent = Intent(mActivity,GiveGiftActivity::class.java)
                intent.putExtra("showIndex",1)
                intent.putExtra("book",mBook)
                intent.putExtra("source",1)
                startActivityForResult(intent,1001)
            }
        }
    }

    /**
     * Pull-to-refresh is turned off in initView, so onRefresh has nothing to do.
     */
    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {

        }

        override fun onLoadMore() {
            // Stops once page reaches the server's count: with pagejs = 3 and page = 3 it shows
            // the toast and turns load-more off. pagejs = 0 means no count is known yet, so
            // loading continues.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            } else {
                // page is raised before the request, and fail lowers it again so that a retry asks
                // for the same page.
                page++
                initData()
            }
        }
    }

    override fun initData() {
       // The three top slots are reset to placeholders before a first-page request, so slots the
       // response leaves empty show "虚位以待" rather than stale names; later pages keep them.
       val firstPage = page == 0
       if (firstPage) showDefault()
        // did is the book id, type is the board (1 monthly, 0 all-time) and page is the page to
        // fetch.
        val map = mutableMapOf<String,Any?>()
        map["did"] = mBook.id
        map["type"] = showIndex
        map["page"] = page
        RClient.getImpl(mActivity!!).getGiftRewardHot(map, object : ResponseCallBack<GiftBaseBean<RankingBean>?>() {
            override fun success(resultBean: GiftBaseBean<RankingBean>?) {
                req = true
                // Re-enables the board button that the toggle disabled and shows the list that the
                // toggle hid.
                rootView!!.findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = true
                rootView!!.findViewById<RadioButton>(R.id.rb_month_ranking).isEnabled = true
                rootView!!.findViewById<ViewGroup>(R.id.recyclerview).visibility = View.VISIBLE
                // An empty list leaves the three placeholders from showDefault in place and adds
                // no rows; a later page goes into the list whole.
                if (resultBean!!.list!!.size > 0){
                    if (firstPage) {
                        setDataShow(resultBean!!.list!!)
                    } else {
                        mListData.addAll(resultBean.list!!)
                        mAdapter.notifyDataSetChanged()
                    }
                }
                // The book's own totals are written only for the monthly board, so on the all-time
                // board these views keep whatever they showed before. A gift_rank above 0 counts
                // as ranked; otherwise the shortfall my_gift_poor is shown.
                if (showIndex == 1){
                      rootView!!.findViewById<TextView>(R.id.tv_money_num).text = "本月书币数"+resultBean.gift_num
                    if (resultBean.gift_rank>0){
                        rootView!!.findViewById<TextView>(R.id.tv_distance_num).text = "本月排名第"+resultBean.gift_rank+"名"
                        rootView!!.findViewById<TextView>(R.id.tv_distance_num).setTextColor(mActivity!!.getColor(R.color.theme_color))
                        rootView!!.findViewById<TextView>(R.id.tv_book_ranking).text = "已上榜"
                        rootView!!.findViewById<TextView>(R.id.tv_book_ranking).setTextColor(mActivity!!.getColor(R.color.theme_color))
                    }else{
                        rootView!!.findViewById<TextView>(R.id.tv_distance_num).text = "还差"+resultBean.my_gift_poor+"书币上榜"
                        rootView!!.findViewById<TextView>(R.id.tv_distance_num).setTextColor(mActivity!!.getColor(R.color.color_99))
                        rootView!!.findViewById<TextView>(R.id.tv_book_ranking).text = "未上榜"
                        rootView!!.findViewById<TextView>(R.id.tv_book_ranking).setTextColor(mActivity!!.getColor(R.color.color_2f8))
                    }
                }

                // Logged-in users see their own monthly total and rank, and a my_rank of 0 or
                // below shows 1000+ together with the coins still needed. For logged-out users the
                // bottom bar is hidden instead.
                if (QUtils.user.isLogin){
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_user_head),QUtils.user.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_user_give_num).text = "本月打赏"+resultBean.my_gift_num.toString()+"书币"
                    if (resultBean.my_rank>0){
                        rootView!!.findViewById<TextView>(R.id.tv_user_ranking).text = resultBean.my_rank.toString()
                        rootView!!.findViewById<TextView>(R.id.tv_user_ranking_hint).text = "已上榜"
                        rootView!!.findViewById<TextView>(R.id.tv_user_distance_num).visibility = View.GONE
                    }else{
                        rootView!!.findViewById<TextView>(R.id.tv_user_ranking).text = "1000+"
                        rootView!!.findViewById<TextView>(R.id.tv_user_ranking_hint).text = "未上榜"
                        rootView!!.findViewById<TextView>(R.id.tv_user_distance_num).text = "距离上榜还差"+resultBean.my_gift_poor+"书币"
                        rootView!!.findViewById<TextView>(R.id.tv_user_distance_num).visibility = View.VISIBLE
                    }
                }else{
                    rootView!!.findViewById<ConstraintLayout>(R.id.bottom_layout).visibility = View.GONE
                }
                // The server's page and pageJs replace the local values, so the next onLoadMore
                // counts up from the page the server reported and compares it with the server's
                // count.
                page = resultBean.page
                pagejs = resultBean.pageJs
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
            }

            override fun fail(msg: String?) {
                req = true
                // Undoes the increment from onLoadMore. At 0 the value stays 0, so the next
                // attempt is again a first-page load that resets the top slots.
                if (page > 0) page--
                if (msg != null) ToastUtils.showMessage(mActivity!!, msg)
                rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                view!!.findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = true
                view!!.findViewById<RadioButton>(R.id.rb_month_ranking).isEnabled = true
            }
        })


    }

    /**
     * Loads the cover with corners rounded by 4 on every side and shows the title. It must run
     * after mBook is filled, which is why initView calls it last.
     */
    fun initDetail() {
        QUtils.loadImage(rootView!!.findViewById<ImageView>(R.id.iv_book_pic),mBook.pic,
                GlideRoundedCornersTransform(mActivity, 4f, GlideRoundedCornersTransform.CornerType.ALL))
        rootView!!.findViewById<TextView>(R.id.tv_book_name).text = mBook.name
      }

    override fun initView(rootView: View) {
        super.initView(rootView)
        rootView.findViewById<LinearLayout>(R.id.layout_ranking).background = QUtils.getGradientDrawable(mActivity!!,4,R.color.color_ecf)
        rootView.findViewById<TextView>(R.id.tv_give_submit).background = QUtils.getGradientDrawable(mActivity!!,14,R.color.theme_color)
        rootView.findViewById<TextView>(R.id.tv_user_ranking_hint).background = QUtils.getGradientDrawable(mActivity!!,2,R.color.white,1,R.color.theme_color)
        // This title is overwritten with the book name by initDetail at the end of initView.
        rootView.findViewById<TextView>(R.id.tv_book_name).text = "打赏"
        rootView.findViewById<LinearLayout>(R.id.layout_ranking).setOnClickListener(MyClick())
        rootView.findViewById<TextView>(R.id.tv_give_submit).setOnClickListener(MyClick())
        // A missing bookId extra leaves the id at 0, and initData still sends that value as did.
        mBook.id = activity!!.intent.getIntExtra("bookId",0)
        mBook.pic = activity!!.intent.getStringExtra("pic").toString()
        mBook.name = activity!!.intent.getStringExtra("bookName").toString()
        val manager = ScrollLinearLayoutManager(mActivity)
        manager.setScrollEnable(false)
        manager.orientation = RecyclerView.VERTICAL
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingListener(loadingListener)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(false)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).layoutManager = manager
        mAdapter = GiveBookRankingAdapter(mActivity!!,mListData,null,2)
        rootView.findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter
        QUtils.setBottomMargin(rootView.findViewById<SCRecyclerView>(R.id.recyclerview))
        // Switching boards disables the other button until success or fail re-enables it. It also
        // hides the list until a response shows it again, and resets paging, the load-more flag
        // and the list so that initData loads a fresh first page.
        rootView.findViewById<RadioGroup>(R.id.rg_day).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    vipys.xcapp.apk.R.id.rb_month_ranking -> {
                        showIndex = 1
                        rootView.findViewById<RadioButton>(R.id.rv_all_ranking).isEnabled = false
                    }
                    vipys.xcapp.apk.R.id.rv_all_ranking -> {
                        showIndex = 0
                        rootView.findViewById<RadioButton>(R.id.rb_month_ranking).isEnabled = false
                    }
                }
                rootView.findViewById<ViewGroup>(R.id.recyclerview).visibility = View.GONE
                page = 0
                pagejs = 0
                rootView.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
                mListData.clear()
                mAdapter.notifyDataSetChanged()
                initData()
            }
        })
        initDetail()
    }

    /**
     * Any return for request 1001 reloads from the first page, whatever the resultCode, so totals
     * changed by a gift are fetched again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001){
            page = 0
            pagejs = 0
            rootView!!.findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(true)
            mListData.clear()
            mAdapter.notifyDataSetChanged()
            initData()
        }
    }

    // The first three entries fill the top slots, the rest go into the list
    fun setDataShow(list: MutableList<RankingBean>) {
        // Example: five entries fill slots 0 to 2, then at i = 3 sublist(3, 5) adds two rows and
        // the loop breaks. With three or fewer entries the loop never reaches the else branch and
        // no rows are added, and any unfilled slots keep the placeholders from showDefault.
        // mListData is not cleared here, so callers must clear it before a first-page load.
        for (i in 0..list.size -1){
            val bean = list[i]
            when(i){
                0 ->{
                    rootView!!.findViewById<TextView>(R.id.tv_one_name).text = bean.name
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_one_head),bean.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_one_num).text = bean.num.toString()+"书币"
                }
                1 ->{
                    rootView!!.findViewById<TextView>(R.id.tv_two_name).text = bean.name
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_two_head),bean.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_two_num).text = bean.num.toString()+"书币"
                }
                2 ->{
                    rootView!!.findViewById<TextView>(R.id.tv_three_name).text = bean.name
                    QUtils.loadImage(rootView!!.findViewById<CircleImageView>(R.id.iv_three_head),bean.pic)
                    rootView!!.findViewById<TextView>(R.id.tv_three_num).text = bean.num.toString()+"书币"
                }
                else ->{
                    if (list.size>=3){
                        mListData.addAll(list.subList(3,list.size))
                    }
                    break
                }
            }
        }
        // Runs even when no rows were added, so the adapter also redraws after a list was cleared.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Resets all three top slots to the placeholder name, the default avatar and a count of 0.
     * initData calls it before each first-page request.
     */
    fun showDefault(){
        for (i in 0 .. 2){
            when(i){
                0 ->{
                    rootView!!.findViewById<TextView>(R.id.tv_one_name).text = "虚位以待"
                    rootView!!.findViewById<CircleImageView>(R.id.iv_one_head).setImageDrawable(mActivity!!.getDrawable(R.mipmap.icon_default_avatar))
                    rootView!!.findViewById<TextView>(R.id.tv_one_num).text = "0"
                }
                1 ->{
                    rootView!!.findViewById<TextView>(R.id.tv_two_name).text = "虚位以待"
                    rootView!!.findViewById<CircleImageView>(R.id.iv_two_head).setImageDrawable(mActivity!!.getDrawable(R.mipmap.icon_default_avatar))
                    rootView!!.findViewById<TextView>(R.id.tv_two_num).text = "0"
                }
                2 ->{
                    rootView!!.findViewById<TextView>(R.id.tv_three_name).text = "虚位以待"
                    rootView!!.findViewById<CircleImageView>(R.id.iv_three_head).setImageDrawable(mActivity!!.getDrawable(R.mipmap.icon_default_avatar))
                    rootView!!.findViewById<TextView>(R.id.tv_three_num).text = "0"
                }
            }
        }
    }
}
