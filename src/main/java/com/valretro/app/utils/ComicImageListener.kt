/*
 * A Glide target that waits for a bitmap to load and then scales its ImageView to the width given
 * as white. The height scales by the same ratio, so the bitmap keeps its shape. It records that
 * size through SqlDataUtils under the url's string, then shows the bitmap.
 */
package com.valretro.app.utils

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class ComicImageListener(private val imageView: ImageView, private val white: Int,private val url:Any?): SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        imageView.post {
            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            // value is the scale factor. For example, white 1080 and a bitmap of 540×960 give a
            // factor of 2.0, so the view becomes 1080×1920.
            val value =white.toDouble() / resource.width
            val width: Int = (resource.width * value).toInt()
            val height: Int = (resource.height * value).toInt()
            println("$width" + "图片大小" + "$height")
            params.width = width
            params.height = height
            SqlDataUtils.setImgData(url.toString(),width,height)
            imageView.setImageBitmap(resource)
        }
    }
}
