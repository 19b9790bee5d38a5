/*
 * Shows the confirm step of a QR login for a token handed over in the "code" extra. On start it
 * fetches the current user's profile to show the avatar and nickname. The confirm and cancel
 * buttons each send the token as "token" to the server, through qrcodeLog or qrcodeDel, and close
 * the screen once the call succeeds. A failed call is only logged, so the screen stays open.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.valretro.app.R
import com.valretro.app.bean.User
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.CircleImageView
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

class QrCodeLoginActivity : BaseActivity() {

    var code: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qr_code_login)
        // A missing extra gives null, and toString turns it into the text "null", so `code` is
        // never null.
        code = intent.getStringExtra("code").toString()

        findViewById<TextView>(R.id.btn_login).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        getUserInfo()

    }


    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.btn_cancel -> qrcodeDel(code)
            // Both buttons send the same token and differ only in the server call used.
            R.id.btn_login -> qrcodeLog(code)
        }
    }

    private fun getUserInfo() {

        RClient.getImpl(mActivity!!, false)
            .userInfo(LinkedHashMap(), object : ResponseCallBack<User>() {
                override fun success(u: User?) {
                    // The token is saved before QUtils.user is replaced and written back
                    // afterwards, so the stored session token is kept over whatever the fetched
                    // User holds.
                    val token = QUtils.user.token
                    QUtils.user.id
                    // A null profile returns before QUtils.user is changed, and the avatar and
                    // name views stay empty.
                    if (u == null) return
                    QUtils.user = u
                    QUtils.user.token = token
                    QUtils.user.id = u.id
                    QUtils.user.isLogin = true
                    // The local icon is looked up by the new user's id, so it is set only after
                    // the id is copied.
                    QUtils.user.icon = CatchUtils.getIconFromTel(QUtils.user.id)

                    QUtils.loadImage(findViewById<CircleImageView>(R.id.iv_icon), QUtils.user.pic, CircleCrop())
                    findViewById<TextView>(R.id.tv_name).text = u.nickname
                }


                override fun fail(msg: String?) {
                    Logger.i("fragmentMine ", "获取个人信息异常")
                }
            })
    }

    //取消扫码登录
    private fun qrcodeDel(code: String) {
        val map = LinkedHashMap<String, Any?>()
        map["token"] = code
        RClient.getImpl(mActivity!!, false)
            .qrcodeDel(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {

                    Logger.i("fragmentMine ", "取消成功")
                    finish()
                }


                override fun fail(msg: String?) {
                    Logger.i("fragmentMine ", "扫码提交异常")
                }
            })
    }

    //扫码确认登录
    private fun qrcodeLog(code: String) {
        val map = LinkedHashMap<String, Any?>()
        map["token"] = code
        RClient.getImpl(mActivity!!, false)
            .qrcodeLog(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {

                    Logger.i("fragmentMine ", "登录成功")
                    finish()
                }


                override fun fail(msg: String?) {
                    Logger.i("fragmentMine ", "扫码提交异常")
                }
            })
    }

    override fun getStateView(): View? {
        return null
    }
}
