/*
 * Lowers the activity's countdown once per second, emitting each new value, and completes when it
 * drops below zero.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter

internal class CountDownRunnable(private val host: CountDownSource<*>, private val emitter: ObservableEmitter<Int>): Runnable {
    override fun run() {
        // Setting countdown to -1 from elsewhere ends the loop at its next check.
        while (host.activity.countdown >= 0) {
            host.activity.countdown--
            emitter.onNext(host.activity.countdown)
            Thread.sleep(1000)
        }
        emitter.onComplete()
    }
}
