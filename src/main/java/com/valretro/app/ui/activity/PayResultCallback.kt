/*
 * Reports the purchase outcome. On success it toasts, hides the charge layout and reloads the
 * video data; on failure it toasts the message.
 */
package com.valretro.app.ui.activity

import android.view.View

import com.valretro.app.net.ResponseCallBack
import com.valretro.app.utils.ToastUtils

/**
 * 购买结果回调
 * */
class PayResultCallback internal constructor(private val host: ChapterPayConfirmListener): ResponseCallBack<com.valretro.app.bean.VideoBean>() {

    override fun success(obj: com.valretro.app.bean.VideoBean?) {
        ToastUtils.showMessage(host.activity.mActivity, "购买成功")
        host.activity.curPlay.mChargeLayout.visibility = View.GONE
        host.activity.initData()
    }

    override fun fail(msg: String?) {
        // A null message shows as the text null.
        ToastUtils.showMessage(host.activity.mActivity, msg.toString())
    }
}
