/*
 * Counts down to a deadline on a Handler, calling onTick with the milliseconds left about once per
 * interval and onFinish once time runs out. start fixes the deadline from elapsedRealtime and
 * posts the first tick at once. Each tick schedules the next, and cancel sets a flag and removes
 * pending ticks. start, cancel and each tick hold the instance's monitor, so they never
 * interleave. The no-argument Handler binds to the looper of the thread that builds the timer, and
 * the callbacks run there.
 */
package com.zj.zjsdk.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class SkipCountDownTimer {
    private static final int MSG_TICK = 1;
    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeMillis;
    /**
     * Checked at the top of each tick so that a tick already being dispatched when cancel runs
     * does nothing.
     */
    private boolean cancelled = false;

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized SkipCountDownTimer start() {
        cancelled = false;
        // A non-positive duration calls onFinish synchronously and posts no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime is monotonic, so changes to the wall clock do not move the deadline.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (SkipCountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // subtract the time spent in onTick from the next delay
                    long delay;
                    // When less than an interval is left, the next tick lands on the deadline:
                    // with an interval of 1000, 400 ms left and an onTick taking 50 ms, the delay
                    // is 350 and that tick calls onFinish.
                    if (millisLeft < countdownInterval) {

                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);

                        if (delay < 0) delay = 0;
                    } else {
                        delay = countdownInterval - (SystemClock.elapsedRealtime() - lastTickStart);

                        // skip ticks that onTick took longer than
                        while (delay < 0) delay += countdownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
}
