/*
 * Centred popup that loads the image at url into its view and offers save and close. Saving starts
 * a new thread that downloads the file through Glide's cache and blocks on future.get. It then
 * posts back through the image view to hand the file to GalleryUtils.saveImage and dismiss. A
 * failed download is only printed, and the popup stays open.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.coorchice.library.SuperTextView
import com.lxj.xpopup.core.CenterPopupView
import com.valretro.app.R
import com.valretro.app.utils.GalleryUtils

class ShowShareImgPopup(context: Context, private var url: String) :
    CenterPopupView(context) {
    fun downloadImage(url: String) {
        // future.get blocks until the download finishes, which is why this work runs on its own
        // thread instead of the main thread.
        Thread {
            try {
                //加载图片
                val future =
                    Glide.with(context).downloadOnly().load(url)
                        .submit()
                val cacheFile =
                    future.get()
                // Posting through a view runs the save and the dismiss on the UI thread, where
                // view work has to happen.
                findViewById<ImageView>(R.id.iv_share).post(Runnable { //处理得到的图片
                    GalleryUtils.saveImage(
                        context, cacheFile
                    )
                    dismiss()
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    override fun onCreate() {
        super.onCreate()
        Glide.with(context).load(url).into(findViewById<ImageView>(R.id.iv_share))
        findViewById<LinearLayout>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        findViewById<SuperTextView>(R.id.btn_save).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Each tap starts its own download thread for the url given at construction.
                downloadImage(url)
            }
        })

    }

    //实现布局
    override fun getImplLayoutId(): Int {
        return R.layout.show_img_share_pop_layout
    }
}
