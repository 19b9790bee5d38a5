package com.valretro.app.ui.activity

import com.shuyu.gsyvideoplayer.f.e_2

/**
 * Progress updates are received and ignored.
 */
object SimplePlayerProgressListener : e_2 {
    override fun onProgress(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int
    ) {
    }
}
