/*
 * One click handler serves three buttons: back, request code and submit. Requesting a code
 * disables its button until the server answers. On success, a 60-second countdown keeps the button
 * disabled and shows the seconds left, and onDestroy disposes that countdown. Submitting sends the
 * phone and code, and on success stores the number in the cached user before finishing.
 */
package com.valretro.app.ui.activity

import android.app.Activity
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
 * 绑定手机: a new phone number, confirmed by the SMS code sent to it (sendPhoneCode), is stored on
 * the account (getUserEdittel); RESULT_OK tells UserInfoActivity to close.
 */
class BindPhoneActivity : BaseActivity() {
    /**
     * Seconds left before another code can be requested. The countdown thread writes this value.
     */
    var countdown = 60
    /**
     * Kept from onSubscribe so that onDestroy can stop the countdown loop.
     */
    private var countDownDisposable: Disposable? = null

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phone)
        findViewById<TextView>(R.id.top_title).text = "绑定手机"
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_get_code).background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_e8)
        findViewById<TextView>(R.id.tv_submit).background = QUtils.getGradientDrawable(mActivity, 4, R.color.theme_color)
    }

    override fun onDestroy() {
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * The phone field is read on every click, including back. v has to be non-null.
     */
    override fun click(v: View?, arg: Int) {
        val phone = findViewById<EditText>(R.id.et_phone).text.toString()
        when (v!!.id) {
            R.id.top_back -> finish()
            R.id.tv_get_code -> {
                // Only the length is checked here, so any 11 characters pass. Submit below checks
                // only that the fields are not empty.
                if (phone.length != 11) {
                    Toast.makeText(mActivity, "手机号格式不对", Toast.LENGTH_SHORT).show()
                    return
                }
                sendPhoneCode(phone)
            }
            R.id.tv_submit -> {
                val code = findViewById<EditText>(R.id.et_phone_code).text.toString()
                if (phone.isEmpty() || code.isEmpty()) {
                    Toast.makeText(mActivity, "内容不能为空", Toast.LENGTH_SHORT).show()
                    return
                }
                bindPhone(phone, code)
            }
        }
    }

    private fun sendPhoneCode(phone: String) {
        // LinkedHashMap keeps the parameters in the order they are inserted.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["tel"] = phone
        // Disabled before the request so that repeated taps cannot send several codes. fail
        // enables it again.
        findViewById<TextView>(R.id.tv_get_code).isEnabled = false
        RClient.getImpl(mActivity).sendPhoneCode(params, object : ResponseCallBack<User>() {
            override fun success(resultBean: User?) {
                Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
                findViewById<TextView>(R.id.tv_get_code).isEnabled = false
                startCountDown()
            }

            override fun fail(msg: String?) {
                findViewById<TextView>(R.id.tv_get_code).isEnabled = true
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun bindPhone(phone: String, code: String) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["tel"] = phone
        params["code"] = code
        RClient.getImpl(mActivity).getUserEdittel(params, object : ResponseCallBack<User>() {
            override fun success(resultBean: User?) {
                Toast.makeText(mActivity, "绑定成功", Toast.LENGTH_SHORT).show()
                // Copies the new number into QUtils.user once the server accepts it.
                QUtils.user.tel = phone
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun fail(msg: String?) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun startCountDown() {
        // Reset to 60 each time, so a second request restarts the full wait.
        countdown = 60
        Observable.create<Int> { emitter ->
            Thread {
                // The loop decrements before emitting, so ticks run from 59 down to 0, one per
                // second, and completion comes about 60 seconds after the start. Disposing ends
                // the loop at its next check.
                while (countdown > 0 && !emitter.isDisposed) {
                    countdown--
                    emitter.onNext(countdown)
                    Thread.sleep(1000)
                }
                emitter.onComplete()
            }.start()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {
                countDownDisposable = d
            }
            override fun onNext(t: Int) {
                // forget_countdown is a format string that takes the seconds left.
                findViewById<TextView>(R.id.tv_get_code).text = resources.getString(R.string.forget_countdown, t)
            }

            override fun onError(e: Throwable) {}
            // Restores the prompt text and enables the button again once the count reaches 0.
            override fun onComplete() {
                findViewById<TextView>(R.id.tv_get_code).text = "重新获取验证码"
                findViewById<TextView>(R.id.tv_get_code).isEnabled = true
            }
        })
    }
}
