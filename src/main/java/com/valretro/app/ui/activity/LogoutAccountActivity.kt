/*
 * Runs the account-cancellation screen: the user asks for an SMS code, types it, and submits it to
 * cancel the account. The buttons are wired with MyClick listeners, and click maps view ids to
 * finish, sendPhoneCode or submitLogout. A successful code request disables the get-code button
 * and starts a 60-second RxJava countdown. Its Disposable is kept in countdownDisposable so a new
 * countdown or onDestroy can stop it. Submit stays grey and unclickable while the code field is
 * empty, and a successful cancellation resets the login state before returning RESULT_OK.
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
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

//注销账号
class LogoutAccountActivity : BaseActivity() {
    /**
     * Seconds left on the resend timer; each startCountDown resets it to 60, and the background
     * countdown thread, not the main thread, decrements it.
     */
    var countdown = 60
    /**
     * Handle of the running countdown, null until the first countdown subscribes; it is kept so a
     * new countdown or onDestroy can stop the previous one.
     */
    private var countdownDisposable: Disposable? = null
    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logout_account)
        (findViewById<View>(R.id.top_title) as TextView).text = "注销账号"
        (findViewById<View>(R.id.tv_phone_hint) as TextView).text = QUtils.user.tel

        (findViewById<View>(R.id.top_back) as TextView).setOnClickListener(MyClick())
        (findViewById<View>(R.id.tv_get_code) as TextView).setOnClickListener(MyClick())
        (findViewById<View>(R.id.tv_submit) as TextView).setOnClickListener(MyClick())

        (findViewById<View>(R.id.tv_get_code) as TextView).background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_e8)
        (findViewById<View>(R.id.tv_submit) as TextView).background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_e8)
        (findViewById<View>(R.id.tv_submit) as TextView).isClickable = false
        // Submit is enabled only by the field holding at least one character, with no format or
        // length check, so typing "1" makes it clickable and deleting it greys it out again.
        val etPhoneCode = findViewById<View>(R.id.et_phone_code) as EditText
        etPhoneCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.length == 0) {
                    (findViewById<View>(R.id.tv_submit) as TextView).background = QUtils.getGradientDrawable(mActivity, 4, R.color.color_e8)
                    (findViewById<View>(R.id.tv_submit) as TextView).isClickable = false
                } else {
                    (findViewById<View>(R.id.tv_submit) as TextView).background = QUtils.getGradientDrawable(mActivity, 4, R.color.theme_color)
                    (findViewById<View>(R.id.tv_submit) as TextView).isClickable = true
                }
            }
        })
    }

    /**
     * Disposing makes the countdown loop stop at its next isDisposed check and keeps later values
     * from reaching views after the activity is gone.
     */
    override fun onDestroy() {
        countdownDisposable?.dispose()
        super.onDestroy()
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            vipys.xcapp.apk.R.id.top_back -> {
                finish()
            }
            vipys.xcapp.apk.R.id.tv_get_code -> sendPhoneCode()
            vipys.xcapp.apk.R.id.tv_submit -> submitLogout()
        }
    }

    //发送手机验证码
    private fun sendPhoneCode() {
        // The request carries only the type "tel"; no phone number is put in the map.
        val map: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        map.put("type", "tel")
        RClient.getImpl(mActivity).sendPhoneCode(map, object : ResponseCallBack<User?>() {
            override fun fail(msg: String?) {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
            }

            // The result body is ignored; success shows a toast, disables the button so no second
            // request can be made, and starts the countdown that re-enables it.
            override fun success(resultBean: User?) {
                Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
                (findViewById<View>(R.id.tv_get_code) as TextView).isEnabled = false
                startCountDown()
            }
        })
    }

    //开始倒计时
    private fun startCountDown() {
        // Reset first so that a countdown started after an earlier one finished begins at 60
        // rather than 0, where the loop would end at once.
        countdown = 60
        Observable.create(ObservableOnSubscribe<Int> { emitter ->
            var thread: Thread
            // The values come from a separate thread that sleeps one second between values, so the
            // io scheduler only starts that thread; observeOn then moves each value to the main
            // thread for the UI.
            thread = Thread(Runnable {
                // Decrements before emitting: from 60 it emits 59, 58 … 0, one per second (60
                // values), then completes.
                while (countdown > 0 && !emitter.isDisposed) {
                    countdown--
                    emitter.onNext(countdown)
                    Thread.sleep(1000)
                }
                emitter.onComplete()
            })
            thread.start()
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int?> {
            override fun onSubscribe(d: Disposable?) {
                // Disposes any earlier countdown before keeping the new handle, so the earlier
                // timer stops writing to the button.
                countdownDisposable?.dispose()
                countdownDisposable = d
            }
            // t is formatted into the forget_countdown string resource; the first value, 59, shows
            // as soon as the thread starts.
            override fun onNext(t: Int?) {
                (findViewById<View>(R.id.tv_get_code) as TextView).text = resources.getString(R.string.forget_countdown, t)
            }

            override fun onError(e: Throwable?) {}
            // After the last value, 0, the loop ends, the button gets the retry label and is
            // enabled again.
            override fun onComplete() {
                (findViewById<View>(R.id.tv_get_code) as TextView).text = "重新获取验证码"
                (findViewById<View>(R.id.tv_get_code) as TextView).isEnabled = true
            }
        })
    }

    //提交注销
    private fun submitLogout() {
        val map: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        val etPhoneCode = findViewById<View>(R.id.et_phone_code) as EditText
        // The typed code is sent as it is, without trimming.
        map.put("code", etPhoneCode.text.toString())
        RClient.getImpl(mActivity).getUserCancel(map, object : ResponseCallBack<User?>() {
            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg.toString())
            }

            // Cached login data and the global user are cleared before setResult and finish, so
            // whatever handles RESULT_OK finds the user already reset.
            override fun success(resultBean: User?) {
                ToastUtils.showMessage(mActivity, "注销成功")
                CatchUtils.logout()
                QUtils.user = User()
                setResult(RESULT_OK)
                finish()
            }
        })
    }
}
