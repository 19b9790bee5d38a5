/*
 * A response callback that ignores both success and failure of its request.
 */
package com.valretro.app.ui.activity

import com.valretro.app.net.ResponseCallBack

class WatchDurationCallback internal constructor(): ResponseCallBack<Any>() {
    override fun success(obj:Any?) {
    }
    override fun fail(msg: String?) {
    }
}
