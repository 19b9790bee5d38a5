package com.valretro.app.utils

import android.content.Context

/** The app's version name and code from its package info. */
object AppVersionHelper {
    fun getVerName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    fun getVerCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}
