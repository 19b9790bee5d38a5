/*
 * Runs on the UI thread after an upload succeeds and starts the upload for the next selected
 * image, so images go up one at a time.
 */
package com.valretro.app.ui.activity

import android.net.Uri
import com.lzy.imagepicker.bean.ImageItem

internal class FeedbackEditUploadNotify(private val task: FeedbackEditUploadTask) : Runnable {

    override fun run() {
        // With 3 images selected and imgIndex 2, 3 > 3 is false and the chain ends.
        if (task.activity.mSelectPath.size > task.imgIndex + 1) {
            val tempUri = Uri.parse("file://" + (task.activity.mSelectPath[task.imgIndex + 1] as ImageItem).path)
            task.activity.uploadImg(tempUri, task.imgIndex + 1)
        }
    }
}
