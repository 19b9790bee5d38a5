package com.valretro.app.ui.view.video

import android.content.Context
import android.util.AttributeSet
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valretro.app.R

/** A player view with the picture and its cover only, no controls (short videos). */
class EmptyControlVideo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : StandardGSYVideoPlayer(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.empty_control_video
}
