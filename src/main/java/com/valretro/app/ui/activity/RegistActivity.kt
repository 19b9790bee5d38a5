/*
 * A registration screen where the phone field is prefilled from the "phone" extra, and the user
 * enters a password and accepts an agreement before submitting. A shared TextWatcher restyles the
 * submit button whenever either field changes, and click() routes every tap. A submit sends tel
 * and pass to the register call. On success with a non-empty token, it marks QUtils.user as logged
 * in, saves the user through CatchUtils, starts UploadingCacheService, posts a 3001 event on the
 * default EventBus and closes the screen.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.valretro.app.R
import com.valretro.app.bean.User
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.services.UploadingCacheService
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus

class RegistActivity : BaseActivity() {

    var phone: String = ""
    /**
     * Starts true, so the agreement counts as accepted until the user taps the circle; submit is
     * refused while it is false.
     */
    private var isCheck = true
    /**
     * Attached to both fields, so an edit to either one re-reads both lengths. The button is
     * enabled only when both are non-empty.
     */
    var textChange: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (findViewById<EditText>(R.id.login_et_phone).text.length > 0 && findViewById<EditText>(R.id.login_et_pwd).text.length > 0) {
                findViewById<TextView>(R.id.login_tv_submit).background = QUtils.getGradientDrawable(mActivity, 4, R.color.theme_color)
                findViewById<TextView>(R.id.login_tv_submit).isClickable = true
                findViewById<TextView>(R.id.login_tv_submit).setTextColor(getColor(R.color.black))
            } else {
                findViewById<TextView>(R.id.login_tv_submit).background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_ee)
                // While not clickable, taps do not reach MyClick, so an empty form cannot be
                // submitted from the button.
                findViewById<TextView>(R.id.login_tv_submit).isClickable = false
                findViewById<TextView>(R.id.login_tv_submit).setTextColor(getColor(R.color.color_99))
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regist)

        // The extra is read once here; later edits to the field do not change this property.
        phone = intent.getStringExtra("phone").toString()

        findViewById<ImageView>(R.id.login_iv_circle).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.login_tv_submit).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_liability).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_privacy).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.login_tv_submit).background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_ee)

        // The prefill runs before the watcher is attached, so it does not restyle the button; the
        // emptiness check in click() still guards a submit made before any edit.
        findViewById<EditText>(R.id.login_et_phone).setText(phone)
        findViewById<EditText>(R.id.login_et_phone).addTextChangedListener(textChange)
        findViewById<EditText>(R.id.login_et_pwd).addTextChangedListener(textChange)

    }


    override fun click(v: View?, arg: Int) {
        // Both stay null unless a legal-page row is tapped; the block after the when starts
        // NewWebView only in that case.
        var bundle: Bundle? = null
        var intent: Intent? = null
        when (v!!.id) {
            R.id.login_iv_circle -> {//是否同意协议
                // Flips the icon to match the new state; for example, the first tap shows
                // icon_check_not and sets isCheck to false.
                if (isCheck) {
                    findViewById<ImageView>(R.id.login_iv_circle).setImageDrawable(getDrawable(R.mipmap.icon_check_not))
                } else {
                    findViewById<ImageView>(R.id.login_iv_circle).setImageDrawable(getDrawable(R.mipmap.icon_checked))
                }
                isCheck = !isCheck
            }
            R.id.login_tv_submit -> {//注册
                if (!isCheck) {
                    Toast.makeText(mActivity, "请阅读并勾选同意隐私政策", Toast.LENGTH_SHORT).show()
                    return
                }
                // Reads the current field text, which shadows the phone property, so a number the
                // user edited is the one sent.
                val phone = findViewById<EditText>(R.id.login_et_phone).text.toString()
                val pwd = findViewById<EditText>(R.id.login_et_pwd).text.toString()
                if (phone.isNotEmpty() && pwd.isNotEmpty()) {
                    regist(phone, pwd)
                } else {
                    Toast.makeText(mActivity, "手机号/密码不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
            }
            R.id.top_back -> finish()
            R.id.tv_liability -> {//免责声明
                bundle = Bundle()
                bundle.putString("title", "免责声明")
                bundle.putString("type", "copyright")
                intent = Intent(mActivity, NewWebView::class.java)
            }
            R.id.tv_privacy -> {//隐私条款
                bundle = Bundle()
                bundle.putString("title", "隐私条款")
                bundle.putString("type", "privacy")
                intent = Intent(mActivity, NewWebView::class.java)
            }
        }
        // Only the two legal rows set intent, and each of them also sets a bundle, which is passed
        // under the "data" key.
        if (intent != null) {
            if (bundle != null)
                intent.putExtra("data", bundle)
            startActivity(intent)
        }
    }

    fun regist(phone: String, pwd: String) {
        // LinkedHashMap keeps tel before pass in insertion order.
        var map = LinkedHashMap<String, Any>()
        map["tel"] = phone
        map["pass"] = pwd
        RClient.getImpl(mActivity).register(map, object : ResponseCallBack<User>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg!!)
            }

            override fun success(resultBean: User?) {
                ToastUtils.showMessage(mActivity, "注册成功")
                val user = resultBean
                // If the token is empty, no login state is stored and no event is posted, yet the
                // success toast is shown and the screen still closes.
                if (user!!.token.length > 0) {
                    QUtils.user.token = user.token
                    QUtils.user.isLogin = true

                    CatchUtils.login(user)
                    startService(Intent(mActivity, UploadingCacheService::class.java)) // syncs the reading history, as a login does

                    // Code 3001 with an empty payload tells EventBus subscribers that a login
                    // happened.
                    EventBus.getDefault().post(MessageEventBase(3001, ""))
                }
                finish()
            }
        })

    }

}
