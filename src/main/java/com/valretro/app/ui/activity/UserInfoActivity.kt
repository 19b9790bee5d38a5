/*
 * Settings screen for the signed-in user. It shows the bound phone number and opens screens for
 * the profile, the password, phone binding and closing the account. It also sets or clears the
 * app-lock code and logs out. RESULT_OK from the opened screens is passed up to the caller, and
 * request 1003 also closes this screen. A camera temp file path is prepared and kept across
 * recreation through the saved state, and every destroy posts event 3001 on the default EventBus.
 */
package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.valretro.app.bean.User
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import vipys.xcapp.apk.R
import java.io.File

class UserInfoActivity : BaseActivity() {
    /**
     * Kept in the saved state under "tempFile", so a recreated activity keeps the same file name.
     */
    private var tempFile: File? = null
    /**
     * Request code for UserUpdateDataActivity; the codes 1002 and 1003 are written as literals
     * where they are used.
     */
    private var CODE_USER_UPDATE = 1001

    /**
     * Creates the directory when it is missing and returns the path unchanged. An empty path
     * returns "" without touching the file system.
     */
    private fun checkDirPath(dirPath: String): String {
        if (TextUtils.isEmpty(dirPath)) {
            return ""
        }
        val dir = File(dirPath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dirPath
    }

    private fun createCameraTempFile(savedInstanceState: Bundle?) {

        // A saved "tempFile" is reused. Otherwise a new name is built from the current time in
        // milliseconds plus ".jpg" under the external storage "image" folder.
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = savedInstanceState.getSerializable("tempFile") as File?
        } else {
            tempFile = File(
                checkDirPath(Environment.getExternalStorageDirectory().path + "/image/"),
                System.currentTimeMillis().toString() + ".jpg"
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.valretro.app.R.layout.activity_user_info)
        findViewById<TextView>(com.valretro.app.R.id.top_title).text="设置"

        findViewById<TextView>(com.valretro.app.R.id.top_back).setOnClickListener(MyClick())
        findViewById<View>(com.valretro.app.R.id.userInfo_view_icon).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.userInfo_tv_logout).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.userInfo_tv_iconTip).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.update_phone).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.userInfo_tv_resetPwdTip).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.tv_close_account).setOnClickListener(MyClick())
        findViewById<TextView>(com.valretro.app.R.id.userInfo_tv_appLock).setOnClickListener(MyClick())
        createCameraTempFile(savedInstanceState)
        // With no phone bound, the number view shows a placeholder and becomes clickable. It then
        // shares the update_phone branch in click, which opens BindPhoneActivity.
        if (QUtils.user.tel != "") {
            findViewById<TextView>(com.valretro.app.R.id.tv_phone_number).text = QUtils.user.tel
        } else {
            findViewById<TextView>(com.valretro.app.R.id.tv_phone_number).text = "未绑定"
            findViewById<TextView>(com.valretro.app.R.id.tv_phone_number).setOnClickListener(MyClick())

        }
    }

    @SuppressLint("IntentReset")
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.userInfo_tv_iconTip -> {
                val intent = Intent(mActivity, UserUpdateDataActivity::class.java)
                // The result comes back under CODE_USER_UPDATE and is passed upward without
                // closing this screen.
                startActivityForResult(
                    intent,
                    CODE_USER_UPDATE
                )
            }
            R.id.userInfo_tv_resetPwdTip -> {
                startActivity(Intent(mActivity, ResetPwdActivity::class.java))
            }
            // the app-lock password: typed digits lock the app, an empty one clears it; others are refused, as the lock screen takes digits only
            R.id.userInfo_tv_appLock -> XPopup.Builder(mActivity).asInputConfirm("程序锁", "输入数字密码开启，留空关闭", "数字密码") {
                // all returns true for an empty string, which lets an empty input reach setAPPLock
                // to clear the lock. Input such as "12a" is refused with a toast.
                if (it.all { c -> c in '0'..'9' }) CatchUtils.setAPPLock(it) else ToastUtils.showMessage(mActivity, "请输入数字密码") }.show()
            R.id.tv_close_account -> {
                // Closing the account and binding a phone share request 1003, so RESULT_OK from
                // either one closes this screen.
                startActivityForResult(Intent(mActivity, LogoutAccountActivity::class.java),1003)
            }
            R.id.update_phone, R.id.tv_phone_number -> {
                startActivityForResult(Intent(mActivity, BindPhoneActivity::class.java),1003)
            }
            R.id.userInfo_tv_logout -> {
                GetDialog.titleMessageTwoDialog(mActivity,"退出登录","是否确定退出登录",
                    "取消",
                    "确定",object : GetDialog.OnClick{
                        override fun click(position: Int) {
                            // Only position 1 logs out; any other position leaves the screen
                            // unchanged.
                            if (position==1){
                                // The result is set before finish, so the caller learns of the
                                // logout.
                                setResult(Activity.RESULT_OK)

                                CatchUtils.logout()
                                // Replaces the cached user, so code that reads QUtils.user no
                                // longer sees the previous account.
                                QUtils.user= User()
                                // Each handler is messaged only if it is registered: "shelf"
                                // receives 3001 and "shelf_cartoon" receives 1000.
                                if (QUtils.handlers["shelf"]!=null){
                                    var handler= QUtils.handlers["shelf"]
                                    (handler as Handler).sendEmptyMessage(3001)
                                }
                                if (QUtils.handlers["shelf_cartoon"]!=null){
                                    val handler= QUtils.handlers["shelf_cartoon"]
                                    (handler as Handler).sendEmptyMessage(1000)
                                }

                                finish()
                            }
                        }
                    })
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(com.valretro.app.R.id.top_view_state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_USER_UPDATE) {
                setResult(Activity.RESULT_OK)
            }else if (requestCode==1002){
                setResult(Activity.RESULT_OK)
            }else if (requestCode==1003){
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with createCameraTempFile, which reads the same key back when the activity is
        // recreated.
        outState.putSerializable("tempFile", tempFile)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whatever its cause, not only when the user leaves through back
        // or logout.
        EventBus.getDefault().post(
            MessageEventBase(
                3001,
                ""
            )
        )
    }
}
