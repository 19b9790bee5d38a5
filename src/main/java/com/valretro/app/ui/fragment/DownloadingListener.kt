/*
 * Forwards download-manager callbacks to a DownloadingActivity and passes each task to changUI
 * only when its groupName matches the activity's group. Progress callbacks are throttled through
 * the activity's mLastProgressTimeStamp. A success triggers a delayed reload through getDatas
 * instead of a row update. The listener keeps no state of its own: the timestamps and the group
 * name live on the activity.
 */
package com.valretro.app.ui.fragment

import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.model.VideoTaskItem
import com.valretro.app.utils.Logger

class DownloadingListener(private val activity: DownloadingActivity) : DownloadListener() {
    override fun onDownloadDefault(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadDefault: $item")
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }

    override fun onDownloadPending(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPending: $item")
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }

    override fun onDownloadPrepare(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPrepare: $item")
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }

    override fun onDownloadStart(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadStart: $item")
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }

    override fun onDownloadProgress(item: VideoTaskItem) {
        val curTimeStamp = System.currentTimeMillis()
        // Throttle progress updates to at most one per second
        if (curTimeStamp - activity.mLastProgressTimeStamp > 1000) {
            Logger.i(
                activity.TAG,
                "onDownloadProgress: " + item.groupName + item.title + "," + item.percentString + ", curTs=" + item.curTs + ", totalTs=" + item.totalTs
            )
            activity.mLastProgressTimeStamp = curTimeStamp
            if (activity.groupName.equals(item.groupName)) {
                activity.changUI(item)
            }
        }
    }

    override fun onDownloadSpeed(item: VideoTaskItem) {
        val curTimeStamp = System.currentTimeMillis()
        // Only the timestamp is refreshed here; changUI below runs on every speed callback whether
        // or not the window has passed.
        if (curTimeStamp - activity.mLastSpeedTimeStamp > 1000) {
            activity.mLastSpeedTimeStamp = curTimeStamp
        }
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }

    override fun onDownloadSuccess(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadSuccess: " + item.groupName + item.title + ",taskState-" + item.taskState + "," + item.url
        )
        // Success is not filtered by group; after a one-second pause on a new thread, getDatas is
        // called from that thread, not from the UI thread.
        Thread {
            Thread.sleep(1000)
            activity.getDatas()
        }.start()
    }

    override fun onDownloadPause(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPause: " + item.groupName + item.title + "," + item.url)
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }

    override fun onDownloadError(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadError: " + item.groupName + item.title + "," + item.url)
        if (activity.groupName.equals(item.groupName)) {
            activity.changUI(item)
        }
    }
}
