/*
 * Runnable that, when run, shows a toast with the task item's title using the given activity's
 * context.
 */
package com.valretro.app.ui.activity

import com.jeffmony.downloader.model.VideoTaskItem
import com.valretro.app.utils.ToastUtils

internal class DownloadStartRunnable(
    private val activity: DownloadModuleActivity,
    private val item: VideoTaskItem
) : Runnable {
    override fun run() {
        ToastUtils.showMessage(activity.mActivity,item.title)
    }

}
