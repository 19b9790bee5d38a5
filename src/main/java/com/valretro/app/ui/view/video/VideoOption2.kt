package com.valretro.app.ui.view.video

import android.graphics.drawable.Drawable
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

/** The app's option builder: the video's options plus the url of the ad that plays before it. */
class VideoOption2 : GSYVideoOptionBuilder<VideoOption2>() {
    var adUrl: String = ""
        private set

    fun setAdUrl(url: String?): VideoOption2 {
        adUrl = url ?: ""
        return this
    }

    fun setBottomProgressDrawable(drawable: Drawable?): VideoOption2 = setBottomProgressBarDrawable(drawable)

    fun setBottomShowProgressDrawable(drawable: Drawable?, thumb: Drawable?): VideoOption2 =
        setBottomShowProgressBarDrawable(drawable, thumb)

    /** Sets the options on the ad player, which plays the ad url. */
    fun buildAd(player: GSYBaseVideoPlayer?) {
        if (adUrl.isNotEmpty()) {
            setUrl(adUrl)
        }
        build(player)
    }

    fun into(player: GSYBaseVideoPlayer?) = build(player)
}
