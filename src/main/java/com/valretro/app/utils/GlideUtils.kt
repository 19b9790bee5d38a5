package com.valretro.app.utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/** Image helpers for pictures Glide has loaded. */
object GlideUtils {
    /** Saves the bitmap as a JPEG named fileName in the folder dir. */
    fun saveImage(bitmap: Bitmap, dir: String, fileName: String) {
        FileOutputStream(File(dir, fileName)).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }
}
