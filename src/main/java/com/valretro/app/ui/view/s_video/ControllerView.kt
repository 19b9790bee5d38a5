package com.valretro.app.ui.view.s_video

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * The layer of a short-video page (item_s_video) that holds its author, text and buttons.
 */
class ControllerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs)
