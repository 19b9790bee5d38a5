/*
 * Shows a two-column grid of book categories for mType (sent as fid), loaded from the server page
 * by page with pull-to-refresh and load-more. initData fetches one page into mListData, and the
 * adapter created in initView displays that list. pull_state marks that the next successful reply
 * replaces the list instead of appending to it. After each page arrives, getPic asks for one book
 * per category and copies its cover into the category so the cell can show it. Tapping a cell
 * opens ClassificationAllActivity.
 */
package com.valretro.app.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.Book
import com.valretro.app.bean.BookType
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.activity.ClassificationAllActivity
import com.valretro.app.ui.adapter.BookClassifyAdapter
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_classify_layout.view.*

@SuppressLint("ValidFragment")
class BookClassifyFragment(val mType: Int): BaseFragment() {
    lateinit var  mAdapter: BookClassifyAdapter
    // Starts at 0, is set to 1 on refresh and raised by one on load-more, and is then overwritten
    // with the server's page when a reply succeeds.
    var page: Int = 0
    // Page count from the server; 0 means none is known yet, which leaves loading more allowed.
    var pagejs: Int = 0
    // True from a refresh request until its reply, so that reply clears the list and a failed
    // refresh does not roll page back.
    private var pull_state = false
    var total: Int = 0
    var leftParameter: HashMap<String, String> = HashMap()
    var mListData: MutableList<BookType> = ArrayList();
    override fun getLayout(): Int {
        return R.layout.fragment_classify_layout
    }

    override fun click(v: View?, arg: Int) {

    }
    // Sends one request per category in mListData, including those from earlier pages, each asking
    // for a single book (size 1) with cid set to the category id; replies come back asynchronously
    // and in any order.
    private fun getPic() {
        for (i in 0 until mListData.size) {
            val leftParameters: MutableMap<String, Any> = LinkedHashMap()
            leftParameters["size"] = 1
            leftParameters["cid"] = mListData[i].id
            val item = mListData[i]
            RClient.getImpl(mActivity!!, false).bookData(leftParameters,
                object : ResponseCallBack<BaseBean<Book>>() {
                    override fun success(resultBean: BaseBean<Book>?) {
                        // The category is looked up again by identity because a refresh may have
                        // cleared the list before the reply arrived; if it is gone, pos is -1 and
                        // nothing changes.
                        val pos = mListData.indexOfFirst { it === item }
                        if (pos >= 0 && resultBean!!.list!!.size > 0) {
                            item.pic = resultBean.list!![0].pic
                            // Adapter rows are one past list indices, so the category at index 2
                            // refreshes row 3.
                            mAdapter.notifyItemChanged(pos + 1)
                        }
                    }
                    override fun fail(msg: String?) {
                    }
                })
        }
    }

    override fun initData() {
        val leftParameters: MutableMap<String, Any> = HashMap()
        leftParameters["fid"] = mType
        leftParameters["page"] = page
        RClient.getImpl(mActivity!!, false).bookType(leftParameters,
            object : ResponseCallBack<BaseBean<BookType>>() {
                override fun fail(msg: String?) {
                    rootView!!.no_message.visibility = View.VISIBLE
                    // A failed load-more undoes its page increment so the next attempt asks for
                    // the same page, e.g. a failed page 3 sets page back to 2; a failed refresh,
                    // or a page already at 0, is left as it is.
                    if (!pull_state && page > 0) {
                        page = page - 1
                    }
                    rootView!!.recyclerview.loadMoreComplete()
                    rootView!!.recyclerview.refreshComplete()
                }
                @SuppressLint("NotifyDataSetChanged")
                override fun success(resultBean: BaseBean<BookType>?) {
                    if (resultBean!!.list!!.size > 0) {
                        rootView!!.no_message.visibility = View.GONE
                        // A non-empty reply to a refresh replaces the list; otherwise the new
                        // categories are appended after the ones already shown.
                        if (pull_state) {
                            // 清空
                            mListData.clear()
                            pull_state = false
                        }
                        mListData.addAll(resultBean.list!!)
                        mAdapter.notifyDataSetChanged()
                        getPic()
                    } else {
                        // An empty reply to a refresh still empties the list, while an empty
                        // load-more keeps what is already shown.
                        if (pull_state) {
                            mListData.clear()
                            pull_state = false
                            mAdapter.notifyDataSetChanged()
                        }
                        rootView!!.no_message.visibility = View.VISIBLE
                    }
                    page = resultBean.page
                    total = resultBean.total
                    pagejs = resultBean.pageJs
                    rootView!!.recyclerview.loadMoreComplete()
                    rootView!!.recyclerview.refreshComplete()
                    // Loading more stops once the last page is reached, e.g. page 3 with pageJs 3;
                    // a pageJs of 0 keeps it enabled.
                    if (pagejs != 0 && page >= pagejs) {
                        rootView!!.recyclerview.setLoadingMoreEnabled(false)
                    } else {
                        rootView!!.recyclerview.setLoadingMoreEnabled(true)
                    }
                }
            })
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // GridLayoutManager extends LinearLayoutManager, so it fits this declared type; the grid
        // has 2 columns.
        val layoutManager: LinearLayoutManager = GridLayoutManager(mActivity, 2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rootView.recyclerview.layoutManager = layoutManager
        rootView.recyclerview.setPullRefreshEnabled(true)
        rootView.recyclerview.setLoadingMoreEnabled(true)
        rootView.recyclerview.setLoadingListener(loadingListener)
        mAdapter = BookClassifyAdapter(mActivity!!, mListData, onBookClick())
        rootView.recyclerview.adapter = mAdapter
        QUtils.setTopMargin(rootView.recyclerview,20F)
    }

    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            // Refresh restarts at page 1 and resets pagejs to 0, so the last-page checks do not
            // apply until the reply sets pagejs again.
            page = 1
            pagejs = 0
            pull_state = true
            initData()
        }
        override fun onLoadMore() {
            // This is the same last-page test used after a successful load; when it holds, a toast
            // is shown and the loading indicator is stopped without sending any request.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity!!, "没有更多内容了")
                rootView!!.recyclerview.loadMoreComplete()
                rootView!!.recyclerview.setLoadingMoreEnabled(false)
            } else {
                page = page + 1
                initData()
            }
        }
    }

    fun onBookClick(): OnRecyclerViewClickListener {
        return object : OnRecyclerViewClickListener {
            override fun click(position: Int) {
                var intent = Intent(mActivity!!, ClassificationAllActivity::class.java);
                intent.putExtra("type", "book");
                // The extra named id carries the clicked position, and the extra named sex carries
                // mType.
                intent.putExtra("id", position);
                intent.putExtra("sex", mType);
                startActivity(intent);
            }
        }
    }

}
