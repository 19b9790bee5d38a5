/*
 * Download-event listener that keeps the activity's chapter list in step with download tasks.
 * Pending and success events mark chapters 1 or 2 and refresh the adapter and hint on the UI
 * thread. A chapter is marked when its name equals the task title and the task's group name equals
 * the activity's video name. Progress and speed events are throttled through timestamps stored on
 * the activity. All other events only log.
 */
package com.valretro.app.ui.activity

import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.listener.DownloadListener
import com.valretro.app.bean.VideoChapterBean
import com.valretro.app.utils.Logger
import com.valretro.app.utils.ToastUtils

class VideoDownloadActivity1Listener(private val activity: VideoDownloadActivity1) : DownloadListener() {

    /**
     * 下载预处理
     * @param videoTaskItem
     */
    override fun onDownloadPrepare(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPrepare: $videoTaskItem")
    }

    /**
     * 已下载信息
     * @param videoTaskItem
     */
    override fun onDownloadDefault(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadDefault: $videoTaskItem")
    }

    /**
     * 开始下载
     * @param videoTaskItem
     */
    override fun onDownloadStart(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadStart: $videoTaskItem")
    }

    /**
     * 停止下载
     * @param videoTaskItem
     */
    override fun onDownloadPause(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPause: " + videoTaskItem.url)
    }

    /**
     * 下载等待
     * @param videoTaskItem
     */
    override fun onDownloadPending(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPending: $videoTaskItem")
        // This runs on the UI thread because it changes the list behind the adapter and calls
        // notifyDataSetChanged.
        activity.runOnUiThread {
            for (i in activity.mListData.indices) {
                if (videoTaskItem.groupName.equals(activity.mVideoName) && videoTaskItem.title.equals((activity.mListData[i] as VideoChapterBean).name)) {
                    (activity.mListData[i] as VideoChapterBean).download_state = 1
                }
            }
            //更新缓存
            activity.mAdapter!!.setList(activity.mListData)
            activity.mAdapter!!.notifyDataSetChanged()
            activity.setShowHint()
            // The toast joins the video name and chapter title with no separator between them.
            ToastUtils.showMessage(activity.mActivity, "已加入缓存队列：" + activity.mVideoName + videoTaskItem.title)
        }
    }

    /**
     * 下载错误
     * @param videoTaskItem
     */
    override fun onDownloadError(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadError: " + videoTaskItem.url)
    }

    /**
     * 下载成功
     *
     * @param videoTaskItem
     */
    override fun onDownloadSuccess(videoTaskItem: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadSuccess: $videoTaskItem")
        // Sets state 2, the same value the batch info callback gives tasks in state 5; it
        // overwrites the 1 set by onDownloadPending.
        activity.runOnUiThread {
            for (i in activity.mListData.indices) {
                if (videoTaskItem.groupName.equals(activity.mVideoName) && videoTaskItem.title.equals((activity.mListData[i] as VideoChapterBean).name)) {
                    (activity.mListData[i] as VideoChapterBean).download_state = 2
                }
            }
            //更新缓存
            activity.mAdapter!!.setList(activity.mListData)
            activity.mAdapter!!.notifyDataSetChanged()
            activity.setShowHint()
        }
    }

    /**
     * 更新下载进度
     * @param videoTaskItem
     */
    override fun onDownloadProgress(videoTaskItem: VideoTaskItem) {
        val curTimeStamp = System.currentTimeMillis()
        // Logs at most about once per second, because the stored timestamp moves only when a line
        // is written: events at 0, 400 and 1100 ms after the last log produce one log line, at
        // 1100.
        if (curTimeStamp - activity.mLastProgressTimeStamp > 1000) {
            Logger.i(
                activity.TAG,
                "onDownloadProgress: " + videoTaskItem.percentString + ", curTs=" + videoTaskItem.curTs + ", totalTs=" + videoTaskItem.totalTs
            )
            activity.mLastProgressTimeStamp = curTimeStamp
        }
    }

    /**
     * 下载速度
     * @param videoTaskItem
     */
    override fun onDownloadSpeed(videoTaskItem: VideoTaskItem) {
        val curTimeStamp = System.currentTimeMillis()
        // Only advances the shared timestamp, at most once a second; nothing from the task is read
        // or shown here.
        if (curTimeStamp - activity.mLastSpeedTimeStamp > 1000) {
            activity.mLastSpeedTimeStamp = curTimeStamp
        }
    }
}
