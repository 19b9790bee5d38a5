/*
 * Reacts to playback events for one video page of ShortVideoHejiActivity. When the video is
 * prepared, it reports a hit for the item at position, resets MainActivity's shared play position
 * to 0, and hides the cover image after a short timer, storing that image as the activity's
 * current cover. Errors show a toast, and completion only logs.
 */
package com.valretro.app.ui.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.valretro.app.utils.Logger
import com.valretro.app.utils.ToastUtils

/**
 * 自动播放的回调
 */
class AutoPlayVideoCallback(
    private val activity: ShortVideoHejiActivity,
    private val position: Int,
    private val ivCover: ImageView
) :GSYSampleCallBack() {
    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        super.onAutoComplete(url, *objects)
        Logger.i("11111", "onAutoComplete")
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        super.onPlayError(url, *objects)
        ToastUtils.showMessage(activity.mActivity!!, "视频加载出错")
        Logger.i("11111", "onPlayError")
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        super.onPrepared(url, *objects)
        activity.hits(activity.svideoDatas!![position].id)
        MainActivity.currentPositionWhenPlaying = 0
        // A one-shot 100 ms timer delays hiding the cover until just after playback starts, and
        // onTick does nothing.
        object : CountDownTimer(100L, 100) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                ivCover.visibility = View.GONE
                activity.ivCurCover = ivCover
            }
        }.start()
        Logger.i("11111", "onPrepared")
    }
}
