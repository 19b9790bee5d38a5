package com.valretro.app.utils

import android.content.Context
import android.content.Intent

/** Shares a text and its link through the system share sheet. */
object ShareUtil {
    @JvmStatic
    fun shareText(context: Context, text: String?, url: String?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(text, url).filter { it.isNotEmpty() }.joinToString("\n"))
        context.startActivity(Intent.createChooser(intent, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
