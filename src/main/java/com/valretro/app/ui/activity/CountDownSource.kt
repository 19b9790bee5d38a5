/*
 * Each subscriber starts a new CountDownRunnable thread, so emissions come from that thread and
 * not from a scheduler's thread.
 */
package com.valretro.app.ui.activity

import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

internal class CountDownSource<T>(val activity: VideoDetailsActivity): ObservableOnSubscribe<Int> {

    override fun subscribe(emitter: ObservableEmitter<Int>) {
        Thread(CountDownRunnable(this, emitter)).start()
    }
}
