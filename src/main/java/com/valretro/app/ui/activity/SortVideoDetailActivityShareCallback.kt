/*
 * Response callback for a share request; both its success and fail results are ignored.
 */
package com.valretro.app.ui.activity

import com.valretro.app.net.ResponseCallBack

internal class SortVideoDetailActivityShareCallback : ResponseCallBack<Any>() {
    override fun fail(msg: String?) {

    }

    override fun success(resultBean: Any?) {

    }
}
