/*
 * Offers five log-level methods that share one switch, isDebug. When it is on, each one throws
 * NullPointerException on a null msg; otherwise each does nothing.
 */
package com.valretro.app.utils

object Logger {
    //是否显示日志
    var isDebug = false

    // 调试模式下只校验消息非空，不输出内容

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        if (isDebug) {
            msg!!
        }
    }

    fun d(tag: String?, msg: String?) {
        if (isDebug) {
            msg!!
        }
    }

    fun i(tag: String?, msg: String?) {
        if (isDebug) {
            msg!!
        }
    }

    fun v(tag: String?, msg: String?) {
        if (isDebug) {
            msg!!
        }
    }

    fun w(tag: String?, msg: String?) {
        if (isDebug) {
            msg!!
        }
    }
}
