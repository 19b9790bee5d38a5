package com.valretro.app.utils

import android.content.Context

/** The size of the screen that a context shows on. */
class ScreenSizeUtils private constructor(context: Context) {
    val width: Int = context.resources.displayMetrics.widthPixels

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ScreenSizeUtils = ScreenSizeUtils(context)
    }
}
