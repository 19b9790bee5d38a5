/*
 * Records one video's download in the local database and tells other screens about its progress,
 * based on callbacks from the download manager. Each instance is bound to a single VideoLoadBean,
 * which supplies the name, picture and the zid and jid values copied into stored and broadcast
 * records. onM3u8SaveFile creates or updates the stored row, onLoadTsDuration stores the segment
 * count, and onLoadTsProgress bumps the loaded count and sends a message to the "download_video"
 * and "download_details" handlers. The other callbacks only log.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.os.Message
import android.util.Log
import com.download.manager.listener.DownLoadListener
import com.valretro.app.bean.VideoLoadBean
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.SqlDataUtils

open class DownloadRecordListener(
    private val activity: DownloadModuleActivity,
    private val bean: VideoLoadBean
) : DownLoadListener {

    override fun onCanPlayProgress(initialUrl: String, key: String, progress: Double) {
        Logger.i(activity.TAG, "onCanPlayProgress $progress")
    }

    override fun onDownLoadError(initialUrl: String, key: String, success: Boolean) {
        Logger.i(activity.TAG, "onDownLoadError $success")
    }

    override fun onDownLoadFinish(initialUrl: String, key: String, success: Boolean) {
        Logger.i(activity.TAG, "onDownLoadFinish $success")
    }

    override fun onDuration(initialUrl: String, key: String, duration: Double) {
        Logger.i(activity.TAG, "onDuration $duration")
    }

    override fun onLoadProgress(
        initialUrl: String,
        key: String,
        progress: Double,
        duration: Double
    ) {
        Logger.i(activity.TAG, "onLoadProgress $progress")
    }

    override fun onLoadTsDuration(initialUrl: String, key: String, duration: Int) {
        Logger.i(activity.TAG, "onLoadTsDuration $duration")
        // A zero or negative value never reaches the database, so an earlier stored count is kept.
        if (duration > 0) {
            SqlDataUtils.updateFileNUmber(QUtils.cutOutStringByRule(bean.vodNetworkUrl, "?"), duration)
        }
    }

    override fun onLoadTsProgress(initialUrl: String, key: String, progress: Int, duration: Double) {
        Logger.i(activity.TAG, "onLoadTsProgress $progress")
        Thread {
            // The new thread only posts this block, so the database update and message sends run
            // on the UI thread. mActivity must be set by then, because the !! throws inside that
            // thread, outside the try below.
            activity.mActivity!!.runOnUiThread(Runnable {
                try {
                    // The row is looked up by initialUrl from the callback, not by the bean's URL.
                    // The returned count becomes the broadcast loadNumber.
                    val loadNumber = SqlDataUtils.updateLoadNumber(QUtils.cutOutStringByRule(initialUrl, "?"))
                    val videoBean = VideoLoadBean()
                    val bundl = Bundle()

                    // The full initialUrl is sent, not the cut form used as the database key.
                    // Other fields come from the bean this listener was built with.
                    videoBean.vodNetworkUrl = initialUrl
                    videoBean.loadNumber = loadNumber
                    videoBean.fileNumber = bean.fileNumber
                    videoBean.zid = bean.zid
                    videoBean.jid = bean.jid
                    videoBean.vodUrl = bean.vodUrl
                    videoBean.vodName = bean.vodName
                    bundl.putSerializable("video", videoBean)

                    // Notify the registered download screens about the updated progress
                    var msg: Message
                    // Each screen gets its own Message from obtain() with what 3001 and a "video"
                    // entry. A screen with no registered handler is skipped.
                    if (QUtils.handlers["download_video"] != null) {
                        msg = Message.obtain()
                        msg.what = 3001
                        msg.data = bundl
                        QUtils.handlers["download_video"]!!.sendMessage(msg)
                    }

                    val bundle2 = Bundle()
                    bundle2.putSerializable("video", videoBean)
                    if (QUtils.handlers["download_details"] != null) {
                        msg = Message.obtain()
                        msg.what = 3001
                        msg.data = bundle2
                        QUtils.handlers["download_details"]!!.sendMessage(msg)
                    }
                } catch (e: Exception) {
                    Logger.i(activity.TAG, "更新数据异常\n" + Log.getStackTraceString(e))
                }
            })
        }.start()
    }

    override fun onM3u8SaveFile(initialUrl: String, key: String, fileName: String, isInitial: Boolean) {
        Logger.i(activity.TAG, "onM3u8SaveFile $fileName")
        // A file saved for the bean's own URL adds a new row, with the cut URL as key and fileName
        // as vodUrl. A save under any other key only changes the stored path of the bean's row.
        if (bean.vodNetworkUrl == key) {
            val videoBean = VideoLoadBean()
            videoBean.vodName = bean.vodName.toString()
            videoBean.vodPic = bean.vodPic
            videoBean.vodNetworkUrl = QUtils.cutOutStringByRule(key, "?")
            videoBean.vodUrl = fileName
            videoBean.zid = bean.zid
            videoBean.jid = bean.jid
            SqlDataUtils.addLoadVideo(videoBean)
        } else {
            SqlDataUtils.updateLoadPath(bean.vodNetworkUrl, fileName)
        }
    }

    /**
     * Pausing writes nothing to the database and sends no message.
     */
    override fun onPauseDownLoad(initialUrl: String, key: String) {
    }

    override fun onStartLoad(initialUrl: String, key: String) {
        Logger.i(activity.TAG, "onStartLoad $initialUrl   ---   $key")
    }

    override fun onTSSaveFile(initialUrl: String, key: String, fileName: String) {
        Logger.i(activity.TAG, "onTSSaveFile $fileName")
    }
}
