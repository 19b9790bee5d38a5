/*
 * Produces the ad countdown from its own thread, lowering the activity's time once per second and
 * emitting each new value.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

internal class AdShowSubscribe<T>(private val host: AdShowTask): ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        Thread {
            // With time 3 it emits 2, 1, 0 and -1, then completes after about four seconds.
            while (host.activity.time >= 0) {
                host.activity.time--
                emitter.onNext(host.activity.time)
                Thread.sleep(1000)
            }
            emitter.onComplete()
        }.start()
    }
}
