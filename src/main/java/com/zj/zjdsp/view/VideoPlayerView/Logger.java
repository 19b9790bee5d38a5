/*
 * Wraps android.util.Log so that each message is prefixed with the calling thread's numeric id and
 * a space, then returns Log's result unchanged.
 */
package com.zj.zjdsp.view.VideoPlayerView;

import android.util.Log;

public class Logger {


	/**
	 * For example, the message "start" logged from thread 12 becomes "12 start".
	 */
	private static String attachThreadId(String msg) {
		return Thread.currentThread().getId() + " " + msg;
	}

    public static int d(String comp, String msg) {
        return Log.d(comp, attachThreadId(msg));
    }


    public static int err(String comp, String msg) {
        return Log.e(comp, attachThreadId(msg));
    }

	public static int inf(String comp, String msg) {
		return Log.i(comp, attachThreadId(msg));
	}

	public static int v(String comp, String msg) {
		return Log.v(comp, attachThreadId(msg));
	}

	public static int w(String comp, String msg) {
		return Log.w(comp, attachThreadId(msg));
	}

    public static int err(String comp, String msg, Throwable tr) {
        return Log.e(comp, attachThreadId(msg), tr);
    }

}
