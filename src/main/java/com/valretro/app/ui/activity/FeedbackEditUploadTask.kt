/*
 * Uploads one image off the main thread. It builds a multipart form from the base request params
 * plus the image part, then posts it synchronously. When code is 1, it decrypts data, appends
 * pic_path to mImsUrl and hands off to FeedbackEditUploadNotify, which starts the next index. The
 * file part is always built from activity.outFile; imgIndex only decides which image comes next.
 */
package com.valretro.app.ui.activity

import com.valretro.app.bean.RequestBean
import com.valretro.app.net.CryptoUtil
import com.valretro.app.utils.JsonLogger
import com.valretro.app.utils.Logger
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

internal class FeedbackEditUploadTask(val activity: FeedbackEditActivity, val imgIndex: Int) : Runnable {

    override fun run() {
        val client = OkHttpClient()

        val mBuilder = MultipartBody.Builder()
        mBuilder.setType(MultipartBody.FORM) //表单提交
        // 文本参数
        val paramsForm = RequestBean().params
        for ((key, value) in paramsForm) {
            mBuilder.addFormDataPart(key, value.toString())
        }
        val imageBuilder = JsonLogger.addImagePart(activity.outFile, mBuilder)
        val multipartBody = imageBuilder.build()

        val request = Request.Builder()
            .url(System.getProperty("valretro.api.base", "http://api.example/index.php/apiv1/") + "feedback/uppic")
            .post(multipartBody)
            .build()
        // execute() blocks until the response arrives, so this task must run on a background
        // thread.
        val response = client.newCall(request).execute()

        val body = response.body
        val resultStr = body!!.string()
        val jsonObject = JSONObject(resultStr)
        // Any other code ends the chain: mImsUrl gets nothing and no later image is started.
        if (jsonObject["code"] == 1) {
            val dataStr = CryptoUtil.decryptDes(jsonObject["data"].toString(), 1)
            Logger.i("UserInfoActivity", "上传结果" + dataStr.toString())
            val obj = JSONObject(dataStr)
            activity.mImsUrl.add(obj["pic_path"].toString())
            activity.runOnUiThread(FeedbackEditUploadNotify(this))
        }
    }
}
