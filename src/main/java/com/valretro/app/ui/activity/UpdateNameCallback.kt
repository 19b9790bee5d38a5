/*
 * Reports the result of the nickname request. A failure toasts the server message, and a success
 * toasts, then runs UpdateNameRunnable one second later.
 */
package com.valretro.app.ui.activity

import android.os.Handler
import com.valretro.app.bean.User
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.utils.ToastUtils

class UpdateNameCallback(val activity: UpdateUserNameActivity, val name:String) : ResponseCallBack<User>() {
    override fun fail(msg: String?) {
        ToastUtils.showMessage(activity.mActivity,msg.toString())
    }

    override fun success(bean: User?) {
        ToastUtils.showMessage(activity.mActivity,"修改成功")
        // The one-second delay leaves the toast on screen before the activity closes.
        Handler().postDelayed(UpdateNameRunnable(this), 1000)

    }
}
