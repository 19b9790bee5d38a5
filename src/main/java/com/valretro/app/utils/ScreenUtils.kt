package com.valretro.app.utils

import android.app.Activity
import android.content.Context

/**
 * Screen width and status-bar height, read once at start (MyApplication) and used to size views.
 */
object ScreenUtils {
    @JvmField
    var dmWidth = 0

    @JvmField
    var stateHeight = 0

    fun init(context: Context) {
        val resources = context.resources
        dmWidth = resources.displayMetrics.widthPixels
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        stateHeight = if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    fun getDmWidth(): Int = dmWidth

    fun getStateHeight(): Int = stateHeight

    fun getHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels
}
