package com.valretro.app.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valretro.app.utils.Logger

/**
 * Receives "download_change", sent by DownloadModuleActivity when a cached video has finished.
 * No open list listens for it yet, so it only logs the change.
 */
class MyBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "download_change") Logger.i("MyBroadcastReceiver", "download_change")
    }
}
