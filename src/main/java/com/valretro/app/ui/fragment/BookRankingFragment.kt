/*
 * Shows a paged list of books for one category, passed as `mType` and sent as "fid", with a
 * radio-group filter, pull-to-refresh, load-more and tap-to-open. `initData` sends the request
 * from `page`, `mType` and `leftParameter`. Its callbacks drop any reply whose captured
 * `requestSeq` is stale, and they append rows or replace them when `pull_state` is set. They also
 * copy the server's paging values back and switch load-more on or off. Changing the filter resets
 * paging, empties the list and reloads. Refreshing and loading more adjust `page` and then call
 * the same `initData`.
 */
package com.valretro.app.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.BookContentActivity
import com.valretro.app.ui.adapter.BookRankingAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_rangking_layout.view.*

class BookRankingFragment(val mType: Int) : BaseFragment() {

    // Starts at 0, is set to 1 by refresh or a filter change, and is raised by `onLoadMore`. On
    // success it is overwritten with the page the server reports.
    var page: Int = 0
    var total: Int = 0
    lateinit var mAdapter: BookRankingAdapter
    var mListData: MutableList<Book> = ArrayList()
    // The page count from the server. 0 means unknown, and then the end-of-list checks never stop
    // loading.
    var pagejs: Int = 0
    // Set by `onRefresh` so the next non-empty reply replaces the list instead of appending. An
    // empty reply leaves it set.
    private var pull_state: Boolean = false
    // Bumped on each filter change so responses for an earlier filter are ignored.
    private var requestSeq: Int = 0

    override fun getLayout(): Int = R.layout.fragment_rangking_layout
    // Filter merged into every request. Each radio change replaces the map, so it holds at most
    // one key.
    var leftParameter: HashMap<String, String> = HashMap()

    override fun initData() {
        val map = HashMap<String, Any>()
        map["fid"] = mType
        map["page"] = page
        map.putAll(leftParameter)
        // Captured so the callbacks can tell whether a filter change happened after this request
        // was sent.
        val seq = requestSeq
        RClient.getImpl(mActivity!!, false).bookData(map, object :
            ResponseCallBack<BaseBean<Book>>(){
            override fun fail( msg: String?) {
                if (seq != requestSeq) return
                // Undoes the increment from `onLoadMore` so the next attempt asks for the same
                // page. For example, a failed page 3 sets `page` back to 2.
                if (page > 1) page -= 1
                rootView!!.no_message.visibility=View.VISIBLE
                rootView!!.recyclerview.loadMoreComplete()
                rootView!!.recyclerview.refreshComplete()
            }

            override fun success( resultBean: BaseBean<Book>?) {
                  if (seq != requestSeq) return
                  // An empty reply keeps the rows already shown and only reveals the no-message
                  // view.
                  if(resultBean!!.list!!.size>0){
                      rootView!!.no_message.visibility=View.GONE
                      if (pull_state) {
                          mListData.clear()
                          pull_state = false
                      }
                      mListData.addAll(resultBean!!.list!!)
                      mAdapter.notifyDataSetChanged()
                  }else{
                      rootView!!.no_message.visibility=View.VISIBLE
                  }


                page = resultBean.page
                total = resultBean.total
                pagejs = resultBean.pageJs
                rootView!!.recyclerview.loadMoreComplete()
                rootView!!.recyclerview.refreshComplete()
                // With `pagejs` 5 and `page` 5, load-more is disabled. With `pagejs` 0, it stays
                // enabled.
                if (pagejs != 0 && page >= pagejs) {
                    rootView!!.recyclerview.setLoadingMoreEnabled(false)
                }else{
                    rootView!!.recyclerview.setLoadingMoreEnabled(true)
                }
            }

        })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val mLayoutManager = LinearLayoutManager(mActivity)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView.recyclerview.layoutManager = mLayoutManager
        rootView.recyclerview.setPullRefreshEnabled(true)
        rootView.recyclerview.setLoadingMoreEnabled(true)
        rootView.recyclerview.setLoadingListener(loadingListener)
        mAdapter = BookRankingAdapter(mActivity!!, mListData, onBookClick())
        rootView.recyclerview.adapter = mAdapter
        // Checked before the listener is attached, so it triggers no reload, and the first load
        // runs with an empty filter.
        rootView.gr_left_view.check(rootView.gr_left_view.getChildAt(0).id)
        rootView.gr_left_view.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                leftParameter = HashMap()
                when (checkedId) {
                    R.id.rb_score -> leftParameter.put("sort", "score")
                    R.id.rv_new -> leftParameter.put("sort", "id")
                    R.id.rb_recommend -> leftParameter.put("sort", "dhits")
                    R.id.rb_hot -> leftParameter.put("sort", "hits")
                    R.id.rb_collect -> leftParameter.put("sort", "shits")
                    // This option sends "state" rather than "sort". An id not listed here leaves
                    // the filter empty.
                    R.id.rb_end -> leftParameter.put("state", "2")
                }
                // The list is cleared here, so the reply simply appends and `pull_state` is not
                // needed.
                page = 1
                requestSeq++
                mListData.clear()
                mAdapter.notifyDataSetChanged()
                initData()
            }
        })
    }

    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {


        override fun onRefresh() {
            page = 1
            // Cleared so the end-of-list check cannot block loading until the refresh reply sets
            // it again.
            pagejs = 0
            pull_state = true
            initData()

        }

        override fun onLoadMore() {
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.recyclerview.loadMoreComplete()
                rootView!!.recyclerview.setLoadingMoreEnabled(false)
            } else {
                page+=1
                initData()
            }
        }


    }
    fun onBookClick(): OnRecyclerViewClickListener {
        return object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                // BookRankingAdapter reports the row's position in the list
                val mDate: Book? = mListData.getOrNull(position)
                if (mDate != null) {
                    val intent = Intent(mActivity, BookContentActivity::class.java)
                    intent.putExtra("book", mDate)
                    intent.putExtra("id",mDate.id)
                    startActivity(intent)
                }
            }
        }
    }

    override fun click(v: View?, arg: Int) {

    }
}
