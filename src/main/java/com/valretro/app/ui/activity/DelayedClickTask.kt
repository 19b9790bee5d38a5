package com.valretro.app.ui.activity

/** Posted 2 s after an episode download starts: refreshes the "downloads" hint with the new count. */
class DelayedClickTask(private val onClick: VideoDownloadActivityItemOnClick) : Runnable {
    override fun run() {
        onClick.activity.setShowHint()
    }
}
