/*
 * Response handler that ignores both the result and any failure message.
 */
package com.valretro.app.ui.activity

import com.valretro.app.net.ResponseCallBack

class HitsCallback : ResponseCallBack<Any>() {
    override fun success(resultBean: Any?) {
    }

    override fun fail(msg: String?) {
    }
}
