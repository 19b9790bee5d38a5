package com.valretro.app.net

import java.text.ParseException

interface ResponseCallBack<T> {
    @Throws(ParseException::class)
    fun success(resultBean: T?)
    fun fail(msg: String?)
}
