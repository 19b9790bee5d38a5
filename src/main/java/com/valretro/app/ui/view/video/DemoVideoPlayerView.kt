package com.valretro.app.ui.view.video

import android.content.Context
import android.util.AttributeSet

/** The details page's player view. */
class DemoVideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GSYVideoPlayer(context, attrs, defStyleAttr)
