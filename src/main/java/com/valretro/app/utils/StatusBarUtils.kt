/*
 * Each call lays the activity's content under a transparent status bar. The int overloads treat
 * mode 1 as dark and any other value as light.
 */
package com.valretro.app.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Lays the screen under a transparent status bar and picks dark (1 or true) or light status-bar icons.
 */
object StatusBarUtils {
    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
     * statusBarColor take effect, so the bar turns transparent.
     */
    fun setStatusBar(dark: Boolean, activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        setStatusBarMode(dark, activity)
    }

    fun setStatusBar(activity: Activity, mode: Int) = setStatusBar(mode == 1, activity)

    fun setStatusBarMode(activity: Activity, mode: Int) = setStatusBarMode(mode == 1, activity)

    /**
     * Overwrites every systemUiVisibility flag. LAYOUT_FULLSCREEN draws content under the bar, and
     * LIGHT_STATUS_BAR is added only when dark is true, which turns the bar's icons dark.
     */
    fun setStatusBarMode(dark: Boolean, activity: Activity) {
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (dark) flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        activity.window.decorView.systemUiVisibility = flags
    }

    fun setStatusBarStyle(dark: Boolean, activity: Activity) = setStatusBar(dark, activity)
}
