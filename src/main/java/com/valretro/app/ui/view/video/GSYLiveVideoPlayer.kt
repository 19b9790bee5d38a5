package com.valretro.app.ui.view.video

import android.content.Context
import android.util.AttributeSet

/** The live tab's player: the app's player view playing a live stream (its full-window player is of the same class). */
class GSYLiveVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GSYVideoPlayer(context, attrs, defStyleAttr)
