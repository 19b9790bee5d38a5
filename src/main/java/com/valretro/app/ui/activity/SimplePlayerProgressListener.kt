/*
 * Shared progress listener passed to the player options; it ignores every progress update.
 */
package com.valretro.app.ui.activity

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener

object SimplePlayerProgressListener : GSYVideoProgressListener {
    override fun onProgress(
        progress: Int,
        secProgress: Int,
        currentPosition: Int,
        duration: Int
    ) {
    }
}
