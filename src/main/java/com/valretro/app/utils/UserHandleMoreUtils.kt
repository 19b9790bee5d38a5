/*
 * Sends a recommend or submit action for an item to the server through RClient and reports the
 * result in a toast. moreHandle builds the request map, and the anonymous ResponseCallBack picks
 * the success message from the same type value.
 */
package com.valretro.app.utils

import android.app.Activity

import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack

class UserHandleMoreUtils {

    companion object{
        /**
         * type: 1推荐，其他为提交；type为2时附带zid
         */
        fun moreHandle(activity: Activity, type: Int, id: Int, zid:Int) {
            val maps: MutableMap<String, Any> = mutableMapOf()
            maps["type"] = type
            maps["mid"] = id
            // zid goes into the request only when type is 2; for any other type the zid argument
            // is ignored.
            if (type == 2) {
                maps["zid"] = zid
            }
            RClient.getImpl(activity).cartoonStateSubmit(
                maps, object : ResponseCallBack<Any>() {
                    override fun success(resultBean: Any?) {
                        val stateTip = if (type == 1) {
                            "推荐成功,感谢支持"
                        } else {
                            "提交成功,感谢支持"
                        }
                        ToastUtils.showMessage(activity, stateTip)
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(activity, msg!!)
                    }
                })
        }
    }
}
