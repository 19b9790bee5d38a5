package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class StartCountDownSource(internal val activity: StartActivity): ObservableOnSubscribe<Int> {

    /**
     * Counting runs on a new thread, so subscribe returns at once.
     */
    override fun subscribe(emitter: ObservableEmitter<Int>) {
        Thread(StartCountDownRunnable(this, emitter)).start()
    }

}
