/*
 * Lists the download tasks of one group that have not succeeded, and lets a tap pause or resume
 * each one. onCreate reads the group, builds TaskAdapter and registers a DownloadingListener as
 * the download manager's global listener; onDestroy clears that listener. getDatas rebuilds the
 * whole list, while changUI replaces one row, matched by url. TaskAdapter draws each task's state:
 * a running task shows percent and speed, an error asks for a retry, and anything else shows as
 * paused.
 */
package com.valretro.app.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.model.VideoTaskItem
import com.valretro.app.R
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils

/**
 * 下载中: the unfinished episodes of one group (extra "groupName") with progress and speed
 * (DownloadingListener); a tap pauses a running episode or resumes a stopped one.
 */
class DownloadingActivity : BaseActivity() {
    var TAG = "DownloadingActivity"
    var groupName = ""
    var mLastProgressTimeStamp: Long = 0
    var mLastSpeedTimeStamp: Long = 0
    var downloadAdapter: TaskAdapter? = null

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_finish_layout)
        // A missing extra becomes the text null through the string template, and the filter in
        // getDatas then compares task groups with that text.
        groupName = "${intent.getStringExtra("groupName")}"
        findViewById<TextView>(R.id.top_title).text = "下载中-$groupName"
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<RecyclerView>(R.id.rv_download).layoutManager = LinearLayoutManager(mActivity)
        downloadAdapter = TaskAdapter()
        findViewById<RecyclerView>(R.id.rv_download).adapter = downloadAdapter
        downloadAdapter?.setEmptyView(R.layout.no_message_layout)
        // The tapped task's own running flag picks the call: a running task is paused, and any
        // other task, stopped or failed, is started again. This handler does not redraw the row
        // itself; the row changes only through changUI or getDatas.
        downloadAdapter?.setOnItemClickListener { _, _, i ->
            val item = downloadAdapter!!.data[i]
            if (item.isRunningTask) {
                VideoDownloadManager.getInstance().pauseDownloadTask(item)
            } else {
                VideoDownloadManager.getInstance().startDownload(item)
            }
        }
        VideoDownloadManager.getInstance().setGlobalDownloadListener(DownloadingListener(this))
        getDatas()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the global listener on destroy stops the manager from calling back into a
        // finished activity.
        VideoDownloadManager.getInstance().setGlobalDownloadListener(null)
    }

    override fun click(v: View?, arg: Int) {
        if (v!!.id == R.id.top_back) finish()
    }

    /** Shows the task's new state in its row (same url). */
    fun changUI(item: VideoTaskItem) {
        // A task from another group, or one not in the list, gives -1 and is ignored.
        val index = downloadAdapter!!.data.indexOfFirst { it.url == item.url }
        if (index >= 0) {
            downloadAdapter!!.setData(index, item)
        }
    }

    /** Reloads the group's unfinished tasks; may run off the UI thread. */
    fun getDatas() {
        // The filtering runs on the calling thread; only handing the list to the adapter is posted
        // to the UI thread. An empty result shows the empty view set in onCreate.
        val items = VideoDownloadManager.getInstance().A().filter { it.groupName == groupName && !it.isSuccessState }
        runOnUiThread { downloadAdapter!!.setList(items) }
    }

    class TaskAdapter : BaseQuickAdapter<VideoTaskItem, BaseViewHolder>(R.layout.item_video_group) {
        override fun convert(holder: BaseViewHolder, item: VideoTaskItem) {
            QUtils.loadImage(holder.getView(R.id.item_image) as ImageView, item.coverUrl)
            holder.setText(R.id.item_name, "${item.groupName}${item.title}")
            holder.setText(R.id.item_state, when {
                // The speed is divided by 1024 and truncated: 2560 per second shows as 2KB/s, and
                // 1000 shows as 0KB/s.
                item.isRunningTask -> "${item.percentString}  ${(item.speed / 1024).toInt()}KB/s"
                item.isErrorState -> "下载失败，点击重试"
                else -> "已暂停 ${item.percentString}"
            })
            holder.setGone(R.id.itemShelf_iv_state, true)
        }
    }
}
