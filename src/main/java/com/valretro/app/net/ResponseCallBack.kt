/*
 * Callback pair for a request: success receives a nullable result, and fail receives a nullable
 * message.
 */
package com.valretro.app.net

import java.text.ParseException

abstract class ResponseCallBack<in T> {
    @Throws(ParseException::class)
    abstract fun success(resultBean: T?)
    abstract fun fail(msg: String?)
}
