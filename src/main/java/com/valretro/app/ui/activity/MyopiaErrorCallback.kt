/*
 * Response handler that discards both the result and any failure message.
 */
package com.valretro.app.ui.activity

import com.valretro.app.net.ResponseCallBack

class MyopiaErrorCallback : ResponseCallBack<Any>() {
    override fun success(resultBean: Any?) {
    }

    override fun fail(msg: String?) {
    }
}
