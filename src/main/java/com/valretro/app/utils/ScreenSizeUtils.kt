package com.valretro.app.utils

import android.content.Context

/** The size of the screen that a context shows on. */
class ScreenSizeUtils private constructor(context: Context) {
    val width: Int = context.resources.displayMetrics.widthPixels
    val screenWidth: Int
        get() = width

    companion object {
        @JvmStatic
        fun getInstance(context: Context): ScreenSizeUtils = ScreenSizeUtils(context)

        /** When the screen was last touched (ms since boot). */
        @JvmStatic
        var lastTouchTime = 0L
            private set

        @JvmStatic
        fun onTouchDown(context: Context) {
            lastTouchTime = android.os.SystemClock.uptimeMillis()
        }
    }
}
