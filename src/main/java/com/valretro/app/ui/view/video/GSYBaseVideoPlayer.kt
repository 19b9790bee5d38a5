package com.valretro.app.ui.view.video

import android.content.Context
import android.util.AttributeSet

/** The full-screen layer of the app's player views: the full-window player is of the same class. */
abstract class GSYBaseVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GSYVideoControlView(context, attrs, defStyleAttr)
