/*
 * Shows a paged watch-history list fetched through RClient.getWatchIndex, with pull-to-refresh,
 * load-more and an edit mode for deleting selected entries. initView wires the header, the
 * SCRecyclerView and MineHistoryAdapter, then calls initData. The success callback of initData
 * appends rows to mVideoList and copies the server's page and pageJs into page and pagejs.
 * onRefresh and onLoadMore change page before calling initData again, and paging stops once page
 * reaches pagejs. videoState decides whether tapping a row toggles its selection or opens
 * VideoDetailsActivity. deleteVideoData sends the selected ids and, on success, toggles edit mode
 * and reloads from page 1.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valretro.app.R
import com.valretro.app.bean.BaseBean
import com.valretro.app.bean.VideoBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.other.LinearLayoutDecoration
import com.valretro.app.ui.adapter.MineHistoryAdapter
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.screcyclerview.SCRecyclerView
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

class WatchHistoryActivity : BaseActivity() {

    /**
     * Sent as the request's page parameter. It starts at 0 for the first load, refresh sets it to
     * 1, and every successful response overwrites it with the page the server reports.
     */
    var page = 0
    /**
     * Holds the server's pageJs. While it is 0, the end-of-list checks treat the page count as
     * unknown and keep load-more open.
     */
    var pagejs = 0
    var total = 0
    private var pull_state = false

    var mAdapter: MineHistoryAdapter? = null
    var mVideoList = mutableListOf<VideoBean>()
    private var videoState = false//当前是否编辑状态，默认不可编辑
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_activity_reccycler)
        initView()
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }




    private fun initView() {
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_title).text = "观看历史"
        findViewById<View>(R.id.top_menu_view).visibility = View.VISIBLE
        findViewById<TextView>(R.id.top_right1_text).run {
            text = "编辑"
            visibility = View.VISIBLE
            setOnClickListener(MyClick())
        }
        findViewById<TextView>(R.id.tv_all).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(MyClick())


        initRecycleView()

        mAdapter = MineHistoryAdapter(mActivity, mVideoList, itemClick, 1)
        findViewById<SCRecyclerView>(R.id.recyclerview).adapter = mAdapter
        initData()
    }

    /**
     * onRefresh empties the list before requesting, so the rows that come back replace the old
     * rows instead of being appended.
     */
    private val loadingListener: SCRecyclerView.LoadingListener = object : SCRecyclerView.LoadingListener {
        override fun onRefresh() {
            page = 1
            pagejs = 0
            pull_state = true
            mVideoList.clear()
            mAdapter?.notifyDataSetChanged()
            initData()
        }

        override fun onLoadMore() {

            // For example, page 3 with pagejs 3 shows the toast and closes load-more. With pagejs
            // 0 the next page is always requested.
            if (pagejs != 0 && page >= pagejs) {
                ToastUtils.showMessage(mActivity, "没有更多内容了")
                findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
            } else {
                // page is advanced before the request. The fail callback steps it back.
                page++
                initData()
            }
        }
    }

    private fun initRecycleView() {
        val manager = LinearLayoutManager(mActivity).apply {
            orientation = RecyclerView.VERTICAL
        }
        findViewById<SCRecyclerView>(R.id.recyclerview).run {
            setLoadingListener(loadingListener)
            setPullRefreshEnabled(true)
            // Load-more starts off. It is switched on only by initData's success callback, when
            // pages remain.
            setLoadingMoreEnabled(false)
            setItemViewCacheSize(200)
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = manager

            addItemDecoration(
                LinearLayoutDecoration(
                    QUtils.dip2px(mActivity, 15F), true
                )
            )
        }
    }

    private val itemClick = object : OnRecyclerViewClickListener {
        override fun click(position: Int) {
            if (videoState) {
                // In edit mode a tap toggles that row's selection in the adapter instead of
                // navigating.
                mAdapter!!.choose(position)
            } else {
                val intent = Intent(mActivity, VideoDetailsActivity::class.java)
                intent.putExtra("videoId", mVideoList[position].vid)
                startActivity(intent)
            }
        }
    }


    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> {
                finish()
            }
            R.id.top_right1_text -> {
                // Edit mode can only be entered while at least one row is loaded.
                if (mVideoList.size > 0) {
                    showOrHideBottom()
                }
            }
            R.id.tv_delete -> {
                deleteVideoData()
            }
            R.id.tv_all -> {
                mAdapter!!.chooseAll()
            }
        }
    }

    fun initData() {

        val params = linkedMapOf<String, Any>()
        params["page"] = page

        RClient.getImpl(mActivity).getWatchIndex(
            params,
            object : ResponseCallBack<BaseBean<VideoBean>>() {
                override fun success(resultBean: BaseBean<VideoBean>?) {
                    // resultBean and its list are asserted non-null, so a null response throws
                    // here.
                    resultBean!!.run {
                        // An empty response with no rows loaded shows the no-message view and
                        // turns off both pull-to-refresh and load-more.
                        if (this.list!!.size > 0) {
                            // Rows are appended so that load-more pages accumulate. Refresh and
                            // delete clear mVideoList first.
                            mVideoList.addAll(this.list!!)
                            mAdapter!!.setListData(mVideoList)
                            mAdapter!!.notifyDataSetChanged()
                            findViewById<ConstraintLayout>(R.id.no_message).visibility = View.GONE
                            findViewById<SCRecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
                        } else if (mVideoList.isEmpty()) {
                            findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(false)
                            findViewById<SCRecyclerView>(R.id.recyclerview).setPullRefreshEnabled(false)
                            findViewById<ConstraintLayout>(R.id.no_message).visibility = View.VISIBLE
                            findViewById<SCRecyclerView>(R.id.recyclerview).visibility = View.GONE
                        }
                        // The qualifier is required because inside run, a bare page would resolve
                        // to the bean's own page.
                        this@WatchHistoryActivity.page = this.page
                        pagejs = this.pageJs

                        // Both spinners are stopped whichever gesture started this request.
                        findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                        findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()

                        // For example, page 2 with pageJs 5 keeps load-more on, page 5 with pageJs
                        // 5 turns it off, and pageJs 0 keeps it on.
                        if (this.pageJs != 0 && this@WatchHistoryActivity.page >= this.pageJs) {
                            findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(
                                false
                            )

                        } else {
                            findViewById<SCRecyclerView>(R.id.recyclerview).setLoadingMoreEnabled(
                                true
                            )
                        }
                    }
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                    // Undoes onLoadMore's increment so the next attempt asks for the same page. A
                    // page of 0 or 1 is left as it is.
                    if (page > 1) page--
                    findViewById<SCRecyclerView>(R.id.recyclerview).loadMoreComplete()
                    findViewById<SCRecyclerView>(R.id.recyclerview).refreshComplete()
                }
            })
    }

    /**
     * Each call flips videoState, shows or hides the edit bar, swaps the header label and passes
     * the new mode to the adapter.
     */
    private fun showOrHideBottom() {
        videoState = !videoState
        if (videoState) {
            findViewById<ConstraintLayout>(R.id.edit_layout_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.top_right1_text).text = "取消"
        } else {
            findViewById<ConstraintLayout>(R.id.edit_layout_layout).visibility = View.GONE
            findViewById<TextView>(R.id.top_right1_text).text = "编辑"
        }
        mAdapter!!.setMode(videoState)
    }


    private fun deleteVideoData() {
        var coollect = mAdapter!!.deleteList
        // With nothing selected, no request is sent.
        if (coollect.size == 0) {

        } else {
            val buffer = StringBuffer("")
            coollect.forEach {
                buffer.append(it.vid)
                buffer.append(",")
            }
            // Ids are joined with commas and the trailing comma is dropped. For example, vids 12
            // and 40 give "12,40," and then "12,40".
            val id = buffer.delete(buffer.length - 1, buffer.length).toString()

            val params = linkedMapOf<String, Any>()
            params["vid"] = id
            RClient.getImpl(mActivity!!).getWatchDel(
                params,
                object : ResponseCallBack<VideoBean>() {
                    override fun success(resultBean: VideoBean?) {
                        Toast.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT)
                            .show()
                        // Flips videoState again, which closes edit mode when it was open.
                        showOrHideBottom()
                        // Reloads from page 1 after clearing the rows, as refresh does, so deleted
                        // entries disappear from the list.
                        page = 1
                        mVideoList.clear()
                        mAdapter?.notifyDataSetChanged()
                        initData()
                    }

                    override fun fail(msg: String?) {
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT)
                            .show()
                        videoState = false
                        showOrHideBottom()
                    }
                })
        }
    }


}
