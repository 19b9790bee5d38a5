/*
 * Logs each download lifecycle callback under the activity's TAG and forwards the start event to
 * the UI thread. Progress and speed callbacks share the activity's two timestamp fields, so how
 * often they act depends on state kept outside this listener. onDownloadStart hands the task item
 * to a DownloadStartRunnable on the activity's UI thread.
 */
package com.valretro.app.ui.activity

import com.jeffmony.downloader.model.VideoTaskItem
import com.jeffmony.downloader.listener.DownloadListener
import com.valretro.app.utils.Logger

class DownloadLogListener(private val activity: DownloadModuleActivity) :
    DownloadListener() {

    override fun onDownloadDefault(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadDefault: $item"
        )
    }

    override fun onDownloadError(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadError: ${item.url}"
        )
    }

    override fun onDownloadPause(item: VideoTaskItem) {
        Logger.i(activity.TAG, "onDownloadPause: ${item.url}")
    }

    override fun onDownloadPending(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadPending: $item"
        )
    }

    override fun onDownloadPrepare(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadPrepare: $item"
        )
    }

    override fun onDownloadProgress(item: VideoTaskItem) {
        val cur = System.currentTimeMillis()
        // Log progress at most once per second
        if (cur - activity.mLastProgressTimeStamp > 1000) {
            Logger.i(
                activity.TAG,
                "onDownloadProgress: " + item.percentString + ", curTs=" + item.curTs + ", totalTs=" + item.totalTs
            )
            // The stamp moves only when a line is logged. With a stored stamp of 10000, a callback
            // at 10800 is skipped (800 is not above 1000), and one at 11001 logs and sets the
            // stamp to 11001.
            activity.mLastProgressTimeStamp = cur
        }
    }

    override fun onDownloadSpeed(item: VideoTaskItem) {
        val cur = System.currentTimeMillis()
        // Applies the same one-second gate to mLastSpeedTimeStamp, but nothing is logged or shown
        // here.
        if (cur - activity.mLastSpeedTimeStamp > 1000) {
            activity.mLastSpeedTimeStamp = cur
        }
    }

    override fun onDownloadStart(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadStart: $item"
        )
        // runOnUiThread runs the runnable at once if the callback is already on the main thread.
        // Otherwise it posts the runnable to the main thread's queue.
        activity.runOnUiThread(DownloadStartRunnable(activity, item))
    }

    override fun onDownloadSuccess(item: VideoTaskItem) {
        Logger.i(
            activity.TAG,
            "onDownloadSuccess: $item"
        )
    }
}
