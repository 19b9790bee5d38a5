/*
 * Fetches an image served as a data URI, meaning text made of a prefix, a comma and base64. It
 * decodes that text to a bitmap and hands it to Glide on the view's thread. OkHttp's execute
 * blocks until the reply comes, so run waits for the network. With sizeType 1, the view is first
 * scaled to the screen width and the size is stored through SqlDataUtils.
 */
package com.valretro.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.valretro.app.R
import okhttp3.Request

class HtmlImgTask(private val url: Any?, private val imageView: ImageView, private val sizeType: Int) : Runnable{
    override fun run() {
        try {
            val content: String = try {
                Logger.i("qutils","图片请求网址："+url)
                // The request is kept in the shared QUtils.mRequest field before it is sent.
                QUtils.mRequest = Request.Builder()
                    .url(url.toString())
                    .build()
                QUtils.mOkHttpClient.newCall(QUtils.mRequest!!)
                    .execute().body!!.string()
            } catch (e: Exception) {
                Logger.i("qutils","请求网络图片失败")
                ""
            }

            // An empty content means the request failed, so nothing is posted to the view.
            if (content != "") {
                // Index 1 is the base64 text after the first comma. A body with no comma throws
                // here, and the outer catch logs it.
                val bitmapString: List<String> = content.split(",".toRegex()).toTypedArray().toList()
                //将base64的图片解析成字节
                //将字节转换成bitmap
                val decodedByte: Bitmap? = BitmapFactory.decodeByteArray(Base64.decode(bitmapString[1], Base64.DEFAULT), 0, Base64.decode(bitmapString[1], Base64.DEFAULT).size)
                imageView.post {
                    if (sizeType == 1) {
                        val params = imageView.layoutParams as ConstraintLayout.LayoutParams
                        if (decodedByte != null) {
                            // ScreenUtils.dmWidth must already be set by init. For example, a
                            // width of 1080 and a bitmap of 720×1280 give a factor of 1.5, so the
                            // view becomes 1080×1920.
                            val value = ScreenUtils.dmWidth.toDouble() / decodedByte.width
                            val width: Int = (decodedByte.width * value).toInt()
                            val height: Int = (decodedByte.height * value).toInt()
                            params.width = width
                            params.height = height
                            SqlDataUtils.setImgData(url.toString(), width, height)
                        }
                    }
                    Glide.with(imageView.context)
                        .load(decodedByte)
                        .error(R.mipmap.load_error_bg)
                        .placeholder(R.mipmap.load_1_bg)
                        .into(imageView)
                }
            }
        } catch (e: Throwable) {
            // Throwable also catches errors such as running out of memory while decoding, so the
            // task never throws out of run.
            Logger.i("qutils", " base64 图片请求错误" + e)
        }
    }
}
