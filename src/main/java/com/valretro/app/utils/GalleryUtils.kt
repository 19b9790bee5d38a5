/*
 * Copies a file into the device's shared images through MediaStore under a new PNG name.
 */
package com.valretro.app.utils

import android.content.ContentValues
import android.content.Context
import android.provider.MediaStore
import java.io.File

/** Saves a downloaded picture to the device's pictures. */
object GalleryUtils {
    @JvmStatic
    fun saveImage(context: Context, file: File) {
        val values = ContentValues()
        // The name changes every millisecond, so repeated saves normally do not collide.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "share_" + System.currentTimeMillis() + ".png")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // A null uri means the insert failed; the method then returns without saving anything.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // The file's bytes are copied unchanged, and both streams are closed afterwards.
        context.contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    }
}
