/*
 * Counts the activity's shared countdown down once per second on the calling thread, emitting each
 * value after it is decremented, and completes once the value drops below zero.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter

class StartCountDownRunnable(
    private val outer: StartCountDownSource,
    private val emitter: ObservableEmitter<Int>
) : Runnable {
    override fun run() {
        // The check runs before the decrement, so a start of 3 emits 2, 1, 0 and -1.
        while (outer.activity.countdown>=0){
            outer.activity.countdown-=1
            emitter.onNext(outer.activity.countdown)
            Thread.sleep(1000)
        }
        emitter.onComplete()
    }
}
