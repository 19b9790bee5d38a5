/*
 * Shows the small ad panel of a FragmentShortVideo with the ad's image, then counts the ad's time
 * down and hides the panel once the count ends. The countdown value lives in the fragment's time
 * field, which a worker thread decrements while the main thread receives each value.
 */
package com.valretro.app.ui.fragment

import android.view.View

import com.valretro.app.bean.PlayLeftAdBean
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class ShowSmallAdTask(
    private val video: FragmentShortVideo,
    private val adBean: PlayLeftAdBean?
) : Runnable {
    override fun run() {
        // The image only loads when the ad view exists, but the countdown below starts either way.
        if (null != video.v_small_ad) {
            video.v_small_ad?.visibility = View.VISIBLE
            QUtils.loadImage(video.iv_ad!!, adBean!!.pic)
        }
        video.time = adBean!!.time

        // Counts the ad time down once per second on a background thread
        Observable.create(ObservableOnSubscribe<Int> { subscriber ->
            Thread {
                // The loop decrements before emitting, so a starting time of 3 emits 2, 1, 0 and
                // -1 over about four seconds before completing.
                while (video.time >= 0) {
                    video.time -= 1
                    subscriber.onNext(video.time)
                    Thread.sleep(1000)
                }
                subscriber.onComplete()
            }.start()
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable?) {
                }

                override fun onNext(t: Int?) {
                    Logger.i("showSAD", t.toString())
                }

                override fun onError(e: Throwable?) {
                }

                override fun onComplete() {
                    Logger.i("showSAD", "onComplete")
                    if (null != video.v_small_ad) {
                        video.v_small_ad?.visibility = View.GONE
                    }
                }
            })
    }

}
