/*
 * Handles a tap on a chapter row by checking mDown and the row's download_state. A new chapter is
 * marked as queued, then either a direct cache download or URL parsing starts, depending on the
 * activity's type.
 */
package com.valretro.app.ui.activity

import android.widget.TextView
import com.download.manager.CacheManager
import com.valretro.app.R
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.inf.OnRecyclerViewClickListener
import com.valretro.app.ui.base.MyApplication
import com.valretro.app.utils.ToastUtils

class VideoDownloadActivityItemOnClick(private val activity: VideoDownloadActivity) : OnRecyclerViewClickListener {
    override fun click(position: Int) {
        if (activity.mDown == 0) {
            ToastUtils.showMessage(activity.mActivity, "VIP才能下载")
            return
        }
        // A state of 2, or an mDown other than 0 or 1, falls through every branch, so the tap does
        // nothing.
        if ((activity.mListData[position] as VideoChapterBean).download_state == 1) {
            ToastUtils.showMessage(activity.mActivity, "已在缓存列表")
            return
        }
        if ((activity.mListData[position] as VideoChapterBean).download_state == 0 && activity.mDown == 1) {
            ToastUtils.showMessage(activity.mActivity, "添加到下载中")
            // videBean is assigned first because the callback built below reads it with !!.
            activity.videBean = (activity.mListData[position] as VideoChapterBean)
            (activity.mListData[position] as VideoChapterBean).setDownload_state(1)
            activity.mAdapter!!.notifyItemChanged(position)
            if (activity.type == "app") {
                val playurl = (activity.mListData[position] as VideoChapterBean).playurl
                // The cache directory is set before startTask so the task writes under the app's
                // private files folder.
                CacheManager.getInstance().setCacheDir("/data/data/" + MyApplication.getInstance().packageName + "/files/videoCache")
                CacheManager.getInstance().startTask(playurl, activity.onChildTaskCallBackInfo(activity.videBean!!))
                activity.startDownLoad(playurl)
                val tvShowLoad = activity.findViewById<TextView>(R.id.tv_show_load)
                val delayedClickTask = DelayedClickTask(this)
                tvShowLoad.postDelayed(delayedClickTask, 2000)
            } else {
                activity.ParsingUrl((activity.mListData[position] as VideoChapterBean).playurl)
            }
        }
    }
}
