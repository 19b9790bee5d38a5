/*
 * Reacts to player events for the short video at one list position. When playback is prepared it
 * reports a hit for that item's id, resets the shared playing position and hides the cover image;
 * on a play error it shows a toast and reports the error for that id.
 */
package com.valretro.app.ui.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.valretro.app.ui.activity.MainActivity
import com.valretro.app.utils.Logger
import com.valretro.app.utils.ToastUtils

class ShortVideoPlayCallback(
    private val video: FragmentShortVideo,
    private val position: Int,
    private val ivCover: ImageView
) : GSYSampleCallBack() {

    override fun onAutoComplete(url: String?, vararg objects: Any) {
        super.onAutoComplete(url, *objects)
        Logger.i("11111", "onAutoComplete")
    }

    override fun onPlayError(url: String?, vararg objects: Any) {
        super.onPlayError(url, *objects)
        ToastUtils.showMessage(video.context!!, "视频加载出错")
        // position must be a valid index into svideoDatas, which must be non-null.
        video.myopiaError(video.svideoDatas!![position].id)
        Logger.i("11111", "onPlayError")
    }

    override fun onPrepared(url: String?, vararg objects: Any) {
        super.onPrepared(url, *objects)
        video.hits(video.svideoDatas!![position].id)
        MainActivity.currentPositionWhenPlaying = 0

        // The 100 ms timer delays hiding the cover, then records that cover as the fragment's
        // current one.
        object : CountDownTimer(100, 100) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                ivCover.visibility = View.GONE
                video.ivCurCover = ivCover
            }
        }.start()
        Logger.i("11111", "onPrepared")
    }
}
