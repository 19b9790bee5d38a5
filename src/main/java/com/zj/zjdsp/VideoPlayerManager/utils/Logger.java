/*
 * Wraps android.util.Log so each message is prefixed with the id of the thread that logs it. Each
 * method forwards the tag and the prefixed message to the matching Log level and returns Log's
 * result.
 */
package com.zj.zjdsp.VideoPlayerManager.utils;

import android.util.Log;

public class Logger {

    /**
     * On a thread with id 12, the message "start" becomes "12 start", with a single space between
     * them.
     */
    private static String attachThreadId(String message) {
        return Thread.currentThread().getId() + " " + message;
    }

    public static int d(String tag, String message) {
        return Log.d(tag, attachThreadId(message));
    }

    public static int err(String tag, String message) {
        return Log.e(tag, attachThreadId(message));
    }

    public static int inf(String tag, String message) {
        return Log.i(tag, attachThreadId(message));
    }

    public static int v(String tag, String message) {
        return Log.v(tag, attachThreadId(message));
    }

    public static int w(String tag, String message) {
        return Log.w(tag, attachThreadId(message));
    }

    public static int err(String tag, String message, Throwable e) {
        return Log.e(tag, attachThreadId(message), e);
    }
}
