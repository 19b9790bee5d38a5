package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.i0
import io.reactivex.rxjava3.core.j0

class StartCountDownSubscriber(internal val activity: StartActivity): j0<Int> {

    /**
     * Counting runs on a new thread, so subscribe returns at once.
     */
    override fun subscribe(emitter: i0<Int>) {
        Thread(StartCountDownRunnable(this, emitter)).start()
    }

}
