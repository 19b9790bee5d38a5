package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.i0
import io.reactivex.rxjava3.core.j0

object ToMain3SSubscriber : j0<Int> {
    /**
     * Emits 3, 2, 1, 0 one second apart, sleeping on the subscribing thread.
     */
    override fun subscribe(emitter: i0<Int>) {
        for (sub in 3 downTo 0) {
            emitter.onNext(sub)
            Thread.sleep(1000)
        }
        emitter.onComplete()
    }
}
