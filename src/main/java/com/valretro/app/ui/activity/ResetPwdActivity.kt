/*
 * Resets the signed-in user's password with a code sent to the phone number shown from
 * QUtils.user. The three input fields share one TextWatcher, which enables and recolors the submit
 * button only while all three are non-empty. Tapping the code button calls sendPhoneCode, and on
 * success the button is disabled while startCountDown updates its label once a second on a worker
 * thread. onDestroy disposes that countdown. Submit checks that both password entries match before
 * changePwd sends the code and new password, finishing on success.
 */
package com.valretro.app.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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

class ResetPwdActivity : BaseActivity() {
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> finish()
            vipys.xcapp.apk.R.id.tv_get_code -> {
                sendPhoneCode()
            }

            vipys.xcapp.apk.R.id.resetPwd_tv_submit -> {
                val newPassword = findViewById<EditText>(R.id.resetPwd_et_newPwd).text.toString()
                val newConfirmPwd =
                    findViewById<EditText>(R.id.resetPwd_et_confirmPwd).text.toString()
                var code = findViewById<EditText>(R.id.et_phone_code).text.toString()
                // Only equality is checked here; emptiness is already guarded because the watcher
                // keeps submit unclickable until all fields have text.
                if (newPassword != newConfirmPwd) {
                    Toast.makeText(mActivity, "两次输入的密码不同，请检查", Toast.LENGTH_SHORT).show()
                    return
                }
                changePwd(code, newPassword)
            }
        }
    }

    override fun getStateView(): View? {
        return this.findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reset_pwd_activity)
        findViewById<TextView>(R.id.top_title).text = "重置密码"
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.resetPwd_tv_submit).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(MyClick())
        findViewById<EditText>(R.id.et_phone_code).addTextChangedListener(editChange)
        findViewById<EditText>(R.id.resetPwd_et_newPwd).addTextChangedListener(editChange)
        findViewById<EditText>(R.id.resetPwd_et_confirmPwd).addTextChangedListener(editChange)
        findViewById<TextView>(R.id.tv_get_code).background =
            QUtils.getGradientDrawable(mActivity, 2, R.color.color_e8)
        findViewById<TextView>(R.id.resetPwd_tv_submit).background =
            QUtils.getGradientDrawable(mActivity, 2, R.color.color_e8)
        // Must come after setOnClickListener above, since setting a click listener makes the view
        // clickable again.
        findViewById<TextView>(R.id.resetPwd_tv_submit).isClickable = false
        findViewById<TextView>(R.id.tv_phone).text = QUtils.user.tel
    }

    /**
     * Registered on all three fields, so a change in any of them re-evaluates the submit button.
     */
    var editChange: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Reads all three fields on every change instead of using s, so the result never depends
        // on which field was edited.
        override fun afterTextChanged(s: Editable?) {
            if (findViewById<EditText>(R.id.et_phone_code).text.length > 0 && findViewById<EditText>(
                    R.id.resetPwd_et_newPwd
                ).text.length > 0 && findViewById<EditText>(R.id.resetPwd_et_confirmPwd).text.length > 0
            ) {
                findViewById<TextView>(R.id.resetPwd_tv_submit).isClickable = true
                findViewById<TextView>(R.id.resetPwd_tv_submit).background =
                    QUtils.getGradientDrawable(mActivity, 4, R.color.theme_color)
                findViewById<TextView>(R.id.resetPwd_tv_submit).setTextColor(getColor(R.color.black))
            } else {
                findViewById<TextView>(R.id.resetPwd_tv_submit).isClickable = false
                findViewById<TextView>(R.id.resetPwd_tv_submit).background =
                    QUtils.getGradientDrawable(mActivity, 4, R.color.color_e8)
                findViewById<TextView>(R.id.resetPwd_tv_submit).setTextColor(getColor(R.color.color_99))
            }
        }
    }

    /**
     * The code and password go to userPass as entered; on failure the server message is toasted
     * and the screen stays open.
     */
    private fun changePwd(code: String, newPwd: String) {
        var param = mutableMapOf<String, Any>()
        param["pass"] = newPwd
        param["code"] = code
        RClient.getImpl(mActivity)
            .userPass(param, object : ResponseCallBack<User>() {
                override fun success(resultBean: User?) {
                    Toast.makeText(mActivity, "修改成功", Toast.LENGTH_SHORT).show()
                    finish()
                }

                override fun fail(msg: String?) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Shared between startCountDown on the main thread and the worker loop that decrements it, and
     * reset to 60 on each new code request.
     */
    var countdown = 60
    /**
     * Kept so onDestroy can dispose it, which makes the worker loop's isDisposed check end the
     * loop.
     */
    private var countdownDisposable: Disposable? = null
    private fun startCountDown() {
        // restart from the full period on every new code request
        countdown = 60
        // The create lambda only starts a new Thread, so subscribeOn(io) affects just that start;
        // values come from the new thread and are delivered on the main thread by observeOn.
        Observable.create<Int> { emitter ->
            Thread(object : Runnable {
                override fun run() {
                    // countdown is decremented before each emit. Starting at 60, this emits 59
                    // down to 0, which is 60 values one second apart, and then completes.
                    while (countdown > 0 && !emitter.isDisposed) {
                        countdown--
                        emitter.onNext(countdown)
                        // Sleeps after each emit, so the last value, 0, stays on screen for one
                        // second before onComplete runs.
                        Thread.sleep(1000)
                    }
                    emitter.onComplete()
                }
            }).start()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    countdownDisposable = d
                }

                override fun onNext(t: Int) {
                    // t is the remaining seconds, formatted into the forget_countdown string
                    // resource.
                    findViewById<TextView>(R.id.tv_get_code).text =
                        resources.getString(R.string.forget_countdown, t)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {
                    // Restores the label and re-enables the button that sendPhoneCode disabled
                    // before the countdown began.
                    findViewById<TextView>(R.id.tv_get_code).text = "重新获取验证码"
                    findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                }
            })
    }

    override fun onDestroy() {
        // Disposing doesn't interrupt the sleep, so the worker thread can run up to one more
        // second before it sees isDisposed and exits.
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    fun sendPhoneCode() {
        var param = mutableMapOf<String, Any>()
        // Only the type is sent; the phone number shown on screen is not part of these params.
        param["type"] = "tel"
        RClient.getImpl(mActivity)
            .sendPhoneCode(param, object : ResponseCallBack<User>() {
                override fun success(resultBean: User?) {
                    Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
                    // Disabled before the countdown starts, so no further code request can be made
                    // until onComplete re-enables it.
                    findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                    startCountDown()
                }

                override fun fail(msg: String?) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
