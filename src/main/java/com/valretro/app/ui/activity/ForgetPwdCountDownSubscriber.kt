/*
 * Starts the countdown loop on a new thread for each subscription and passes it the emitter, so
 * subscribe returns at once.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

internal class ForgetPwdCountDownSubscriber(val activity: ForgetPwdActivity) :
    ObservableOnSubscribe<Int> {
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        Thread(ForgetPwdCountDownRunnable(this, emitter)).start()
    }
}
