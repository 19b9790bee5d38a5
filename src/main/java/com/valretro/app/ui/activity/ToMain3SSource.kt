/*
 * Emits 3, 2, 1 and 0 one second apart, blocking the subscribing thread, then completes; it keeps
 * no state, so one shared instance is enough.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

object ToMain3SSource : ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        for (sub in 3 downTo 0) {
            emitter.onNext(sub)
            Thread.sleep(1000)
        }
        emitter.onComplete()
    }
}
