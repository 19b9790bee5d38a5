/*
 * Callbacks for the start-screen ad video. The ad manager is muted once the video is prepared.
 * Both normal completion and a playback error move StartActivity on to its main screen.
 */
package com.valretro.app.ui.activity

import com.shuyu.gsyvideoplayer.GSYVideoADManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.valretro.app.utils.Logger

class AdsVideoCallback internal constructor(private val activity: StartActivity) :
    GSYSampleCallBack() {
    override fun onPrepared(url: String?, vararg objects: Any?) {
        super.onPrepared(url, *objects)
        val manager = GSYVideoADManager.instance()
        manager.setNeedMute(true)
    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        super.onAutoComplete(url, *objects)
        activity.toMain()
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        super.onPlayError(url, *objects)
        Logger.i("11111","onPlayError")
        activity.toMain()
    }
}
