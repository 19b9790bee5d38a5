/*
 * Shows the current ad, then starts a countdown that hides it again. The container depends on
 * whether a full-window player exists: the full-screen overlay if so, otherwise the inline frame.
 * AdShowSubscribe ticks the activity's time down on a background thread, and AdShowObserver hides
 * the same container on the main thread when the countdown ends.
 */
package com.valretro.app.ui.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.valretro.app.R
import com.valretro.app.ui.view.video.DemoVideoPlayerView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class AdShowTask(val activity: VideoDetailsActivity): Runnable {
    override fun run() {

        val mDetailPlayer = activity.findViewById<DemoVideoPlayerView>(R.id.detail_player)
        if (mDetailPlayer.fullWindowPlayer != null) {
            val fullScreenPlayer: FrameLayout = activity.curPlay.mVad
            fullScreenPlayer.visibility = View.VISIBLE
            // Throws if adBean is null; the full-screen overlay requests the image at 800 by 240
            // pixels.
            Glide.with(
                activity.mActivity
            ).load(activity.adBean!!.pic).override(800, 240).into(activity.curPlay.mAdImage)
        } else {
            val v_ad: FrameLayout = activity.findViewById(R.id.v_ad)
            v_ad.visibility = View.VISIBLE
            // The inline frame requests a smaller 500 by 160 image.
            Glide.with(
                activity.mActivity
            ).load(activity.adBean!!.pic).override(500, 160).into(activity.findViewById<ImageView>(R.id.l_iv_ad))
        }


        // Subscribed only after the ad is made visible, so the completion handler hides an ad that
        // is already showing.
        Observable.create(AdShowSubscribe<Int>(this))
            .subscribeOn(Schedulers.io()) // 指定被观察者的操作在io线程中执行
            .observeOn(AndroidSchedulers.mainThread()) // 指定观察者的回调在主线程中执行
            .subscribe(AdShowObserver(this)) // 订阅事件
    }
}
