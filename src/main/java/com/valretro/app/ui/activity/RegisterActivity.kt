/*
 * A registration screen that uses an SMS code. The get-code button sends the phone number to
 * sendPhoneCode and, on success, starts a 60-second countdown shown in that button's text. Submit
 * checks that all three fields are filled and that the phone has 11 characters, then sends tel,
 * pass, code and ckey to userRegister. A returned non-empty token marks QUtils.user as logged in
 * and sends 3001 to the handler stored under "shelf". The countdown subscription is disposed when
 * a new countdown starts and in onDestroy.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.valretro.app.R
import com.valretro.app.bean.TokenBean
import com.valretro.app.bean.User
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils


import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.LinkedHashMap

class RegisterActivity : BaseActivity() {

    private var TAG = "RegisterActivity"
    /**
     * Written by the worker thread in startCountDown and reset to 60 on the main thread before
     * each new countdown.
     */
    var countdown = 60
    /**
     * Sent as the ckey field of every registration request.
     */
    var mCkey = ""
    private var mCountDownDisposable: Disposable? = null

    /**
     * Returns the same key that sendRegister later looks up in QUtils.handlers.
     */
    override fun addHandler(): String {
        return "shelf"
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        findViewById<TextView>(R.id.top_title).setText("注册账号")
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.register_tv_submit).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.register_tv_submit).background = QUtils.getGradientDrawable(mActivity, 10, R.color.theme_color)
    }

    override fun onDestroy() {
        // Disposing stops the worker loop at its next check, so it no longer posts text updates to
        // a destroyed activity.
        mCountDownDisposable?.dispose()
        super.onDestroy()
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.register_tv_submit -> {
                var phone = findViewById<EditText>(R.id.register_et_phone).text.toString()
                var pwd = findViewById<EditText>(R.id.register_et_pwd).text.toString()
                var phoneCode = findViewById<EditText>(R.id.tv_phone_code).text.toString()
                if (phone.length == 0 || pwd.length == 0 || phoneCode.length == 0) {
                    Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // This counts characters only; for example, a 10-digit number gets the format
                // toast, while any 11 characters pass.
                if (phone.length != 11) {
                    Toast.makeText(mActivity, "手机号格式不对", Toast.LENGTH_SHORT).show()
                    return
                }
                sendRegister(phone, pwd, phoneCode)
            }
            R.id.tv_get_code -> {
                Logger.i(TAG, "获取验证码: ")
                sendPhoneCode()
            }
            R.id.top_back -> finish()
        }
    }

    fun sendPhoneCode() {
        var phone = findViewById<EditText>(R.id.register_et_phone).text.toString()
        // Only emptiness is checked here, unlike the 11-character check applied on submit.
        if (phone == "") {
            ToastUtils.showMessage(mActivity, "请检查手机号码")
            return
        }

        var map = LinkedHashMap<String, Any>()
        map["tel"] = phone
        RClient.getImpl(mActivity).sendPhoneCode(map, object : ResponseCallBack<User>() {
            override fun fail(msg: String?) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun success(resultBean: User?) {
                Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
                startCountDown()
            }

        })
    }

    private fun sendRegister(phone: String, pwd: String, code: String) {
        var map = LinkedHashMap<String, Any>()
        map["tel"] = phone
        map["pass"] = pwd
        map["code"] = code
        map["ckey"] = mCkey
        RClient.getImpl(mActivity).userRegister(map, object : ResponseCallBack<TokenBean>() {
            override fun fail(msg: String?) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun success(resultBean: TokenBean?) {
                Toast.makeText(mActivity, "注册成功", Toast.LENGTH_SHORT).show()
                val user = resultBean
                if (user!!.token.length > 0) {
                    QUtils.user.token = user.token
                    QUtils.user.isLogin = true
                    var message = Message.obtain()
                    message.what = 1001
                    message.arg1 = 1
                    // Sends 3001 only if a handler is stored under "shelf"; otherwise nothing is
                    // notified, although the screen still closes.
                    if (QUtils.handlers.get("shelf") != null) {
                        (QUtils.handlers.get("shelf") as Handler).sendEmptyMessage(3001)
                    }
                }
                finish()
            }

        })
    }

    /**
     * The loop decrements before emitting. From 60 it emits 59, 58 … 0, one per second, then
     * completes.
     */
    private fun startCountDown() {
        // Ends any running countdown first, so a repeated code request does not leave two loops
        // decrementing the shared counter.
        mCountDownDisposable?.dispose()
        countdown = 60
        // a worker thread emits the remaining seconds once per second
        Observable.create<Int> { emitter ->
            Thread(Runnable {
                // The loop runs on the plain thread started inside create, while the io scheduler
                // only runs the lambda that starts it. observeOn moves each value to the main
                // thread for the TextView updates.
                while (countdown > 0 && !emitter.isDisposed) {
                    countdown--
                    emitter.onNext(countdown)
                    Thread.sleep(1000)
                }
                // Also reached after disposal, in which case the emitter drops the call and
                // onComplete below does not run.
                emitter.onComplete()
            }).start()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
            // Keeping this Disposable is what lets onDestroy and the next startCountDown stop the
            // loop.
            override fun onSubscribe(d: Disposable?) {
                mCountDownDisposable = d
            }

            override fun onNext(t: Int?) {
                findViewById<TextView>(R.id.tv_get_code).setText(resources.getString(R.string.forget_countdown, t))
            }

            override fun onError(e: Throwable?) {
            }

            // Runs after the final 0 has been shown, replacing the count with the original label
            // so the button reads as requestable again.
            override fun onComplete() {
                findViewById<TextView>(R.id.tv_get_code).setText("获取验证码")
            }
        })

    }
}
