/*
 * Handles the ad response for StartActivity. The first entry of start is stored as the activity's
 * adBean, then shown either as an image with a countdown or as a looping video in the ad player. A
 * null or empty start list sends the activity straight on through toMain, while a failed request
 * only logs and takes no further step here.
 */
package com.valretro.app.ui.activity

import android.view.View
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.view.video.GSYADVideoPlayer
import com.valretro.app.ui.view.video.VideoOption2
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

class AdsIndexCallback(private val activity: StartActivity) : ResponseCallBack<AdsIndexBean>() {
    override fun fail(msg: String?) {
        Logger.i(activity.TAG,"")
    }

    override fun success(AdsIndexBean: AdsIndexBean?) {
        if (AdsIndexBean != null && AdsIndexBean.start != null && AdsIndexBean.start!!.isNotEmpty()) {
            // Only the first entry of start is used, and any further entries are ignored.
            activity.adBean = AdsIndexBean.start!![0]
            // Any type other than "pic" is treated as a video and takes the else branch.
            if (AdsIndexBean.start!![0].type == "pic") {
                QUtils.loadImage(activity.findViewById(R.id.iv_start),
                    AdsIndexBean.start!![0].pic)
                // Seeds the shared countdown before startCountDown runs, so the timer starts from
                // this entry's time.
                activity. countdown = AdsIndexBean.start!![0].time
                activity.startCountDown()
            } else {

                // The player is made visible before playback starts.
                activity.findViewById<GSYADVideoPlayer>(R.id.ad_player).visibility=View.VISIBLE
                val option = VideoOption2()
                option.setUrl(AdsIndexBean.start!![0].vod)
                    .setLooping(true)
                    .setVideoAllCallBack(AdsVideoCallback(activity))
                    .into(activity.findViewById(R.id.ad_player))
                activity.findViewById<GSYADVideoPlayer>(R.id.ad_player)?.startPlayLogic()
            }
            Logger.i("11111", activity.adBean.toString())
        } else {
            activity.toMain()
        }
    }
}
