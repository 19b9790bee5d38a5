/*
 * Reports a comment by id through a ServiceImpl from RClient.getImpl, which shows a loading
 * dialog. It then toasts either a fixed success text or the failure message on the given activity.
 */
package com.valretro.app.net

import android.app.Activity
import com.valretro.app.utils.ToastUtils

class CommonRequest {
    companion object {
        fun commentReport(activity: Activity, cid: Int) {
            // A zero id returns before getImpl is called, so no request is sent and no loading
            // dialog appears.
            if (cid == 0) return
            val map = mutableMapOf<String, Any>()
            map["id"] = cid
            RClient.getImpl(activity).getCommentReport(map, object : ResponseCallBack<Any?>() {
                override fun success(resultBean: Any?) {
                    ToastUtils.showMessage(activity, "举报成功!")
                }

                override fun fail(msg: String?) {
                    ToastUtils.showMessage(activity, msg!!)
                }
            })
        }
    }
}
