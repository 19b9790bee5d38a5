/*
 * A two-step password reset screen. In step 1 (mType 1), it checks the phone and code fields
 * locally and swaps the form to the new-password field. In step 2, it sends phone, new password
 * and code in one request and closes on success. The code button requests an SMS code; on success,
 * a 60-second countdown runs on its own thread and updates the button on the main thread.
 * countdown is shared with that thread and is -1 when idle, which blocks further code requests.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.valretro.app.R
import com.valretro.app.bean.User
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.QUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 忘记密码页面
 */
class ForgetPwdActivity : BaseActivity() {

    /**
     * This goes from 1 to 2 once and never back, so the same submit button acts differently in
     * each step.
     */
    private var mType = 1// 1 验证账号  2 输入新密码
    /**
     * -1 means no countdown is running. ForgetPwdCountDownRunnable decrements it and sets it back
     * to -1 when done, which is why it is not private.
     */
    var countdown = -1
    /**
     * Kept so onDestroy can stop a countdown that is still running.
     */
    private var countDownDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget)

        val title = findViewById<TextView>(R.id.top_title)
        title.text = "找回密码"
        val back = findViewById<TextView>(R.id.top_back)
        back.setOnClickListener(MyClick())

        val btnSubmit = findViewById<TextView>(R.id.forgetPwd_tv_submit)
        btnSubmit.setOnClickListener(MyClick())

        val tvCode = findViewById<TextView>(R.id.tv_phone_code)
        tvCode.setOnClickListener(MyClick())
        tvCode.background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_f4f)
        btnSubmit.background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_ee)
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> {
                finish()
            }

            R.id.forgetPwd_tv_submit -> {
                val etPhone = findViewById<EditText>(R.id.forgetPwd_et_phone)
                val phone = etPhone.text.toString()
                val etCode = findViewById<EditText>(R.id.forgetPwd_et_code)
                val code = etCode.text.toString()
                val etNewPwd = findViewById<EditText>(R.id.forgetPwd_et_newPwd)
                val newPwd = etNewPwd.text.toString()

                // Step one only checks the input on the device; nothing goes to the server until
                // step two.
                if (mType == 1) {
                    if (phone.isEmpty() || code.isEmpty()) {
                        Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Only the length is checked: it must be exactly 11 characters, of any kind.
                    if (phone.length != 11) {
                        Toast.makeText(mActivity, "手机号格式错误", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // Hidden fields keep their text, so step two still reads the phone and code
                    // entered here.
                    etPhone.visibility = View.INVISIBLE
                    etCode.visibility = View.GONE
                    findViewById<TextView>(R.id.tv_phone_code).visibility = View.GONE
                    findViewById<View>(R.id.forgetPwd_line2).visibility = View.GONE
                    etNewPwd.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_pwd_hint).visibility = View.VISIBLE
                    mType = 2
                } else if (mType == 2) {
                    // The phone and code are read again from the now-hidden fields on each tap.
                    sendChangeMessage(phone, newPwd, code)
                }
            }

            R.id.tv_phone_code -> {
                // While a countdown runs, taps are ignored, so a second code cannot be requested
                // until it ends.
                if (countdown != -1) return
                val etPhone = findViewById<EditText>(R.id.forgetPwd_et_phone)
                val phone = etPhone.text.toString()
                if (phone.isEmpty()) {
                    Toast.makeText(mActivity, "手机号为空", Toast.LENGTH_SHORT).show()
                    return
                }
                // The countdown starts only in the success callback, so a failed send leaves the
                // button usable at once.
                getPhoneCode(phone)
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onDestroy() {
        // Disposing marks the emitter as disposed, so the background loop leaves after its current
        // one-second sleep.
        countDownDisposable?.dispose()
        countDownDisposable = null
        super.onDestroy()
    }

    private fun startCountDown() {
        // This is set before subscribing so the loop sees 60 on its first check. It then emits 59,
        // 58 … 0, one per second.
        countdown = 60
        // The emitting thread is started by ForgetPwdCountDownSubscriber; observeOn delivers
        // onNext and onComplete on the main thread, where the TextView may be changed.
        Observable.create(ForgetPwdCountDownSubscriber(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int?> {
                override fun onSubscribe(d: Disposable?) {
                    countDownDisposable = d
                }
                override fun onNext(t: Int?) {
                    val tvCode = findViewById<TextView>(R.id.tv_phone_code)
                    // t is the seconds left, formatted into the forget_countdown string.
                    tvCode.text = resources.getString(R.string.forget_countdown, t)
                }

                override fun onError(e: Throwable?) {}

                // Runs after the loop has already reset countdown to -1, so the button accepts
                // taps again.
                override fun onComplete() {
                    val tvCode = findViewById<TextView>(R.id.tv_phone_code)
                    tvCode.text = "获取验证码"
                }
            })
    }

    /**
     * 发送验证码
     */
    private fun getPhoneCode(phone: String) {
        val params = LinkedHashMap<String, Any>()
        params["type"] = "tel"
        params["tel"] = phone

        RClient.getImpl(mActivity).sendPhoneCode(params, object : ResponseCallBack<User>() {
            override fun fail(msg: String?) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
            }

            override fun success(resultBean: User?) {
                Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
                startCountDown()
            }
        })
    }

    /**
     * 发送修改请求
     */
    private fun sendChangeMessage(phone: String, newPwd: String, code: String) {
        val params = LinkedHashMap<String, Any>()
        params["tel"] = phone
        params["pass"] = newPwd
        params["code"] = code

        RClient.getImpl(mActivity).userPass(params, object : ResponseCallBack<User>() {
            override fun success(resultBean: User?) {
                Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show()
                this@ForgetPwdActivity.finish()
            }

            override fun fail(msg: String?) {
                Toast.makeText(mActivity, msg!!, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
