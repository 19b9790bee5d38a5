package com.valretro.app.ui.view.video

import android.app.Activity
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

/** Turns the screen between portrait and landscape for a player view. */
open class OrientationUtils(activity: Activity, videoPlayer: GSYBaseVideoPlayer) :
    com.shuyu.gsyvideoplayer.utils.OrientationUtils(activity, videoPlayer)
