/*
 * Shows short toasts through one shared Toast, created on first use from the application context
 * so the static field holds no Activity, then reused with new text so a new message replaces the
 * shown one.
 */
package com.valretro.app.utils

import android.content.Context
import android.widget.Toast

class ToastUtils {
    companion object {
        private var mToast: Toast? = null

        /**
         * 统一处理程序中的Toast提示
         *
         * @param context context
         * @param message message
         */
        fun showMessage(context: Context, message: String) {
            if (mToast == null) {
                mToast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
            } else {
                mToast!!.setText(message)
            }
            mToast!!.show()
        }
    }
}
