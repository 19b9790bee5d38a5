/*
 * Receives the ad countdown ticks on the main thread. It only logs each tick, and hides the ad
 * container once the countdown completes.
 */
package com.valretro.app.ui.activity

import android.view.View
import android.widget.FrameLayout

import com.valretro.app.R
import com.valretro.app.ui.view.video.DemoVideoPlayerView
import com.valretro.app.utils.Logger

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class AdShowObserver internal constructor(private val host: AdShowTask): Observer<Int> {
    override fun onSubscribe(d: Disposable?) {

    }

    override fun onNext(t: Int?) {
        Logger.i("AdsListener", t.toString())
    }

    override fun onError(e: Throwable?) {

    }

    override fun onComplete() {
        Logger.i("AdsListener", "onComplete")
        // The same full-window check as AdShowTask picks which container to hide. With a
        // full-window player it hides the full-screen overlay; otherwise it hides the inline v_ad
        // frame.
        val mDetailPlayer = host.activity.findViewById<DemoVideoPlayerView>(R.id.detail_player)
        if (mDetailPlayer.fullWindowPlayer != null) {
            val fullScreenPlayer: FrameLayout = host.activity.curPlay.mVad
            fullScreenPlayer.visibility = View.GONE
        } else {
            val v_ad: FrameLayout = host.activity.findViewById(R.id.v_ad)
            v_ad.visibility = View.GONE
        }
    }
}
