/*
 * The loop behind the countdown. Once a second it decrements the activity's countdown and emits
 * the new value. It stops at zero or on disposal, then resets countdown to -1 and completes.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter

internal class ForgetPwdCountDownRunnable(
    private val subscriber: ForgetPwdCountDownSubscriber,
    private val emitter: ObservableEmitter<Int>
) : Runnable {

    override fun run() {
        // Checking isDisposed lets onDestroy stop the loop early.
        while (subscriber.activity.countdown > 0 && !emitter.isDisposed) {
            subscriber.activity.countdown--
            emitter.onNext(subscriber.activity.countdown)// 发送事件
            Thread.sleep(1000)
        }
        subscriber.activity.countdown = -1
        emitter.onComplete()// 完成事件
    }
}
