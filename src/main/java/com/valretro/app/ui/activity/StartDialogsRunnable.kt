/*
 * Runs MainActivity's startup dialogs. A permission-hint dialog is shown when permissions are
 * listed, then the update window, then the notice popup. All three are opened in one run without
 * waiting for the user.
 */
package com.valretro.app.ui.activity

import androidx.core.app.ActivityCompat

import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.QUtils

//显示基础数据
class StartDialogsRunnable(private val activity: MainActivity, private val list: List<String>) :
    Runnable {
    override fun run() {
        if (list.size != 0) {
            GetDialog.getUserPermissionHint(activity.mActivity, object : GetDialog.OnClick {
                override fun click(position: Int) {
                    if (list.size != 0) {
                        val permissions = list.toTypedArray()
                        // Permissions are requested only after the user clicks in the hint dialog;
                        // 123 is the request code the results come back with.
                        ActivityCompat.requestPermissions(activity.mActivity, permissions, 123)
                    }
                }
            })
        }
        //检查版本更新
        if (QUtils.initBean != null)
            activity.showUpdateWindow(QUtils.initBean!!.updateBean!!)

        //显示公告
        val bean = QUtils.initBean
        // The notice popup is shown only when the notice string is not empty.
        if (bean != null && bean.notice.isNotEmpty())
            GetDialog.startAppNoticePop(activity.mActivity, bean.notice)
    }
}
