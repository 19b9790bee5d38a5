package com.valretro.app.ui.view.video

import android.app.Activity
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

/** OrientationUtils under the short name some screens use (p, q, D, H). */
class e_2(activity: Activity, videoPlayer: GSYBaseVideoPlayer) : OrientationUtils(activity, videoPlayer)
