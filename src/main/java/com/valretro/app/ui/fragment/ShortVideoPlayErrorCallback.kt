/*
 * Request callback that discards both the result and the failure message.
 */
package com.valretro.app.ui.fragment

import com.valretro.app.net.ResponseCallBack

class ShortVideoPlayErrorCallback : ResponseCallBack<Any>() {
    override fun success(resultBean: Any?) {
    }

    override fun fail(msg: String?) {
    }
}
