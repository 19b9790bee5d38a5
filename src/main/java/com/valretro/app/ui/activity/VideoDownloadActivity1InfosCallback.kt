/*
 * Applies a batch of download-task records to the owning activity's chapter list, marking each
 * matching chapter as queued or downloaded, then refreshes the adapter and hint on the UI thread.
 */
package com.valretro.app.ui.activity

import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.listener.IDownloadInfosCallback
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.utils.Logger

class VideoDownloadActivity1InfosCallback(private val activity: VideoDownloadActivity1): IDownloadInfosCallback {
    override fun onDownloadInfos(list: MutableList<VideoTaskItem>) {
        Logger.i(activity.TAG + "mInfosCallback",list.toString())
        activity.runOnUiThread {
            // Every record is checked against every chapter, so when several records match one
            // chapter, the last match in the list decides its state; unmatched chapters keep
            // theirs.
            for (j in activity.mListData.indices) {
                for (i in list.indices) {
                    if (list[i].groupName.equals(activity.mVideoName) && list[i].title.equals((activity.mListData[j] as VideoChapterBean).name)) {
                        // Task state 5 maps to download_state 2, the value onDownloadSuccess also
                        // sets; any other state gives 1.
                        if (list[i].taskState == 5) {
                            (activity.mListData[j] as VideoChapterBean).download_state = 2
                        } else {
                            (activity.mListData[j] as VideoChapterBean).download_state = 1
                        }
                    }
                }
            }
            //更新缓存
            activity.mAdapter!!.setList(activity.mListData)
            activity.mAdapter!!.notifyDataSetChanged()
            activity.setShowHint()
        }
    }


}
