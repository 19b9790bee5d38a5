/*
 * A RecyclerView that scrolls its content down by itself while ignoring touch. start begins a
 * repeating timer that scrolls by 20 pixels every tick, and stop cancels it; the single
 * subscription field holds that timer between the two calls.
 */
package com.valretro.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class AutoScrollRecyclerView(mContext: Context, attrs: AttributeSet?) : RecyclerView(mContext, attrs) {

    private var mAutoTask: Disposable? = null

    fun start() {
        // Dispose any earlier timer first, or a second start would leave two timers running and
        // double the scroll speed.
        if(mAutoTask != null) {
            if(!mAutoTask!!.isDisposed) {
                mAutoTask!!.dispose()
            }
        }
        // The first tick comes after 1000 ms and then every 100 ms; interval emits off the main
        // thread, so observeOn moves each scroll back to the UI thread.
        mAutoTask = Observable.interval(1000, 100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.smoothScrollBy(0, 20)
            }
    }

    fun stop() {
        if(mAutoTask != null) {
            if(!mAutoTask!!.isDisposed) {
                mAutoTask!!.dispose()
                mAutoTask = null
            }
        }
    }

    // Consumes every touch event so the user cannot interfere with the auto scroll.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }
}
