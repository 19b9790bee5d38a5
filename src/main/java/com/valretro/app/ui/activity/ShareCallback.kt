/*
 * Response handler whose success and failure callbacks do nothing at all.
 */
package com.valretro.app.ui.activity

import com.valretro.app.net.ResponseCallBack

class ShareCallback : ResponseCallBack<Any>() {
    override fun success(resultBean: Any?) {
    }

    override fun fail(msg: String?) {
    }
}
