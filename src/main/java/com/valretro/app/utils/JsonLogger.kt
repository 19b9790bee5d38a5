package com.valretro.app.utils

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Logs the JSON bodies of the HTTP log readably, and adds an image file to a multipart upload.
 */
object JsonLogger {
    fun log(message: String) {
        Logger.i("okhttp", message)
    }

    fun format(json: String): String {
        return try {
            if (json.startsWith("[")) JSONArray(json).toString(2) else JSONObject(json).toString(2)
        } catch (e: Exception) {
            json
        }
    }

    fun addImagePart(file: File, builder: MultipartBody.Builder): MultipartBody.Builder {
        return builder.addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaType()))
    }
}
