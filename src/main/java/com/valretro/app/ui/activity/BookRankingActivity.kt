/*
 * Shows a paged, ranked list of books and lets the user pick a ranking kind in the left radio
 * group and a time span in the top radio group. Both groups turn their choice into a "sort" value
 * in leftParameter, reset the paging state and call initData, which sends page, the optional fid
 * and leftParameter to RClient.bookData. The callback fills mListData for BookRankingAdapter and
 * sets page and pagejs from the response, which decide whether load-more stays enabled.
 * Pull-to-refresh and load-more from SCRecyclerView drive the same request, and the asked counter
 * makes sure only the newest request updates the screen.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.adapter.BookRankingAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import kotlinx.android.synthetic.main.book_classify_module.*

import java.io.Serializable

class BookRankingActivity : BaseActivity() {

    lateinit var mAdapter : BookRankingAdapter
    var mListData : MutableList<Book> = ArrayList()
    /**
     * Set by onRefresh and a change of kind or sort so the next non-empty response replaces the
     * list instead of appending to it.
     */
    private var pull_state : Boolean = false //true 为刷新状态
    /** The latest request: only its answer is shown. */
    private var asked = 0
    /**
     * Read from the intent extra "type" in onCreate; it is sent as "fid" only when it is not 0.
     */
    var type = 0
    /**
     * Page to request; after each success it is overwritten with the page the server reports.
     */
    var page = 0
    /**
     * Page count from the last response; 0 means unknown, and then load-more stays enabled.
     */
    var pagejs = 0
    var total = 0

    /**
     * Set from the left group to 0..4 and used by the top listener to choose the sort key.
     */
    var leftIndex = 0
    /**
     * Extra request parameters; rebuilt empty on each left change, then given a "sort" by the top
     * listener.
     */
    var leftParameter = HashMap<String,String>()

    private fun initData(){
        // The number is captured per request, so an answer to an older call, for example after a
        // quick tab change, is ignored by both callbacks.
        val mine = ++asked
        val map = HashMap<String,Any>()
        map["page"] = page
        if (type!=0){
            map["fid"] = type
        }
        // Added last, so a key here would replace page or fid.
        map.putAll(leftParameter)
        RClient.getImpl(mActivity,false)
                .bookData(map,object : ResponseCallBack<BaseBean<Book>>(){
                    override fun success(resultBean: BaseBean<Book>?) {
                        if (mine != asked) return
                        if (resultBean!!.list!!.size > 0) {
                            no_message.visibility = View.GONE
                            recyclerview.visibility = View.VISIBLE
                            if (pull_state) {
                                mListData.clear()
                                pull_state = false
                            }
                            mListData.addAll(resultBean.list!!)
                            mAdapter.notifyDataSetChanged()
                        } else {
                            no_message.visibility = View.VISIBLE
                            recyclerview.visibility = View.GONE
                        }
                        // Paging state comes from the server even when the list is empty.
                        page = resultBean.page
                        total = resultBean.total
                        pagejs = resultBean.pageJs

                        recyclerview.loadMoreComplete()
                        recyclerview.refreshComplete()

                        // For example, pagejs 5 and page 5 turn load-more off; pagejs 0 leaves it
                        // on.
                        if (pagejs != 0 && page >= pagejs) {
                            recyclerview.setLoadingMoreEnabled(false)
                        } else {
                            recyclerview.setLoadingMoreEnabled(true)
                        }
                    }

                    override fun fail(msg: String?) {
                        if (mine == asked) {
                            no_message.visibility = View.VISIBLE
                            // A failed load-more steps the page back, so the next onLoadMore asks
                            // for the same page again; a refresh keeps page 1.
                            if (!pull_state) --page
                            recyclerview.loadMoreComplete()
                            recyclerview.refreshComplete()
                        }
                    }

                })
    }


    private fun initView(){
        val linearLayoutManager = LinearLayoutManager(mActivity)
        linearLayoutManager.orientation = androidx.recyclerview.widget.RecyclerView.VERTICAL
        recyclerview.layoutManager = linearLayoutManager
        recyclerview.setPullRefreshEnabled(true)
        recyclerview.setLoadingMoreEnabled(true)
        recyclerview.setLoadingListener(loadingListener)
        mAdapter = BookRankingAdapter(mActivity!!,mListData,onBookClick())
        recyclerview.adapter = mAdapter
        QUtils.setBottomMargin(recyclerview,15.0f)
        /*左边*/
        gr_left_view.post {
            val showIndex = intent.getIntExtra("showIndex",0)
            // showIndex is a child position in the left group, not a view id.
            gr_left_view.check(gr_left_view.getChildAt(showIndex).id)
            when(showIndex){
                // Positions 2 and 3 (month ticket and give) hide the week button, so the top group
                // starts on child 1 there instead of child 2.
                2,3 ->{ gr_top_view.check(gr_top_view.getChildAt(1).id) }
                else -> { gr_top_view.check(gr_top_view.getChildAt(2).id) }
            }
        }
        gr_left_view.setOnCheckedChangeListener { group, checkedId ->
            leftParameter = HashMap()
            when(checkedId){
                R.id.rv_collect -> {
                    rb_ranking_month.visibility = View.VISIBLE
                    rb_week.visibility = View.VISIBLE
                    leftIndex = 0
                }
                R.id.rb_like -> {
                    rb_ranking_month.visibility = View.VISIBLE
                    rb_week.visibility = View.VISIBLE
                    leftIndex = 1
                }
                R.id.rb_popularity -> {
                    rb_ranking_month.visibility = View.VISIBLE
                    rb_week.visibility = View.VISIBLE

                    leftIndex = 4
                }
                R.id.rb_month_ticket -> {
                    rb_week.visibility = View.GONE
                    rb_ranking_month.visibility = View.VISIBLE
                    leftIndex = 2
                }
                R.id.rv_give -> {
                    rb_week.visibility = View.GONE
                    rb_ranking_month.visibility = View.VISIBLE
                    leftIndex = 3
                }

            }
            // Clearing first makes the following check fire the top listener even if child 2 was
            // already checked. That listener resets page to 1 and requests again, and the asked
            // counter discards the older answers.
            gr_top_view.clearCheck()
            gr_top_view.check(gr_top_view.getChildAt(2).id)
            // The list stays hidden until a non-empty answer arrives.
            recyclerview.visibility = View.GONE
            pull_state = true
            initData()
        }

        gr_top_view.setOnCheckedChangeListener { group, checkedId ->
            val sort = when(checkedId){
                R.id.rb_sum -> {
                    when(leftIndex){
                        0 -> "shits"
                        1 -> "dhits"
                        2 -> "ticket"
                        3 -> "cion"
                        4 -> "hits"
                        else -> ""
                    }
                }
                R.id.rb_ranking_month -> {
                    when(leftIndex){
                        0 -> "yshits"
                        1 -> "ydhits"
                        2 -> "yticket"
                        3 -> "ycion"
                        4 -> "yhits"
                        else -> ""
                    }
                }
                R.id.rb_week -> {
                    when(leftIndex){
                        0 -> "zshits"
                        1 -> "zdhits"
                        4 -> "zhits"
                        else -> ""
                    }
                }
                else -> ""
            }
            leftParameter["sort"] = sort
            // Replaced so results for the new sort are not appended to the old ones.
            page = 1
            pull_state = true
            initData()
        }
    }

    override fun click(v: View?, tag: Int) {
        when(v!!.id){
            R.id.top_back ->{ finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.book_classify_module)
        type = intent.getIntExtra("type",0)
        top_title.text = "排行榜"
        top_back.setOnClickListener(MyClick())
        initView()
    }
    override fun getStateView(): View? {
        return top_view_state
    }


    /**
     * Opens BookContentActivity with the tapped book's id and the Book itself. Positions past the
     * end of the list are ignored.
     */
    fun onBookClick() : OnRecyclerViewClickListener{
        return object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                val intent = Intent(mActivity,BookContentActivity::class.java)
                if (mListData.size > position){
                    intent.putExtra("id",mListData[position].id)
                    intent.putExtra("book",mListData[position] as Serializable)
                    startActivity(intent)
                }
            }

        }
    }

    private val loadingListener = object : SCRecyclerView.LoadingListener{
        // pagejs is reset so a stale page count cannot block load-more after the refresh.
        override fun onRefresh() {
            page = 1
            pagejs = 0
            pull_state = true
            initData()
        }

        override fun onLoadMore() {
            // Same end-of-list test as in the success callback. At the end, it only stops the
            // spinner and disables load-more.
            if(pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity,"没有更多内容了")
                recyclerview.loadMoreComplete()
                recyclerview.setLoadingMoreEnabled(false)
            }else {
                ++ page
                initData()
            }
        }
    }
}
