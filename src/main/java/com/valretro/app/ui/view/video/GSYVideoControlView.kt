package com.valretro.app.ui.view.video

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The controls layer of the app's player views (back, title, play, seek bar, full screen). */
abstract class GSYVideoControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StandardGSYVideoPlayer(context, attrs, defStyleAttr)
