/*
 * Signs a user in by phone number with either a password or an SMS code, then stores the session
 * and closes. On create, the screen registers with EventBus, wires its views and asks the server
 * through getLoginType which mode to offer. That reply, through changeLogin, decides whether the
 * second field takes a password or a code, and whether the switch link toggles modes or opens
 * registration. Submitting picks the request by whether the code button is shown. A token in the
 * reply leads to loginSucceed, which saves the session and chains getUserInfo, whose success sets
 * RESULT_OK and finishes. onDestroy disposes the code button's countdown and drops the EventBus
 * registration.
 */
package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.valretro.app.R
import com.valretro.app.bean.LoginCodeType
import com.valretro.app.bean.User
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.services.UploadingCacheService
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity() {

    /**
     * Whether the privacy-terms box is ticked. It starts true, so the user counts as agreeing
     * until they tap the circle, and submit is refused while it is false.
     */
    private var isCheck = true

    private var loginType = 1
    /**
     * Set only from the server's regcode in getLoginType, true when it equals 1. When true, the
     * switch link toggles between password and code entry; when false, it opens RegistActivity
     * instead. It stays false if that request fails or returns null.
     */
    private var canLoginByCode = false

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        EventBus.getDefault().register(this)
        top_title.text = ""

        login_iv_circle.setOnClickListener(MyClick())
        top_back.setOnClickListener(MyClick())
        login_tv_submit.setOnClickListener(MyClick())
        login_tv_forget.setOnClickListener(MyClick())
        tv_login_change.setOnClickListener(MyClick())
        tv_get_code.setOnClickListener(MyClick())
        tv_privacy.setOnClickListener(MyClick())
        tv_liability.setOnClickListener(MyClick())
        tv_forget_account.setOnClickListener(MyClick())


        // Starts greyed; textChange repaints it once both fields hold text.
        login_tv_submit.background =
            QUtils.getGradientDrawable(mActivity, 4, R.color.color_ee)

        tv_get_code.background =
            QUtils.getGradientDrawable(mActivity, 4, R.color.color_f4f)
        login_et_phone.addTextChangedListener(textChange)
        login_et_pwd.addTextChangedListener(textChange)
        // The reply sets the initial entry mode. Until it arrives, the layout's own visibility of
        // tv_get_code decides which request submit sends.
        getLoginType()
    }

    /**
     * Shared by the phone and password fields, so an edit to either re-evaluates both, whichever
     * one changed.
     */
    var textChange = object : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        @SuppressLint("ResourceType")
        override fun afterTextChanged(s: Editable?) {
            // Only the look and clickability change here; the submit branch in click rechecks both
            // fields for emptiness, so it does not depend on this state.
            if (login_et_phone.text.isNotEmpty() && login_et_pwd.text.isNotEmpty()) {
                login_tv_submit.background =
                    QUtils.getGradientDrawable(mActivity, 4, R.color.theme_color)
                login_tv_submit.isClickable = true
                login_tv_submit.setTextColor(getColor(R.color.black))
            } else {
                login_tv_submit.background =
                    QUtils.getGradientDrawable(mActivity, 4, R.color.color_ee)
                login_tv_submit.isClickable = false
                login_tv_submit.setTextColor(getColor(R.color.color_99))
            }
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun click(v: View?, arg: Int) {
        var intent: Intent? = null
        var bun: Bundle? = null
        // Branches that set intent start an activity after the when. Branches that set bun also
        // attach it as the "data" extra, so each web page receives its title and type in one
        // Bundle.
        when (v!!.id) {
            // The icon shows the state after the toggle: from true, the unchecked icon is drawn
            // and isCheck becomes false.
            R.id.login_iv_circle -> {
                if (isCheck) {
                    login_iv_circle.setImageDrawable(getDrawable(R.mipmap.icon_check_not))
                } else {
                    login_iv_circle.setImageDrawable(getDrawable(R.mipmap.icon_checked))
                }
                isCheck = !isCheck
            }
            R.id.tv_liability -> {
                bun = Bundle()
                bun.putString("title", "免责声明")
                bun.putString("type", "copyright")
                intent = Intent(mActivity, NewWebView::class.java)
            }
            R.id.tv_privacy -> {
                bun = Bundle()
                bun.putString("title", "隐私条款")
                bun.putString("type", "privacy")
                intent = Intent(mActivity, NewWebView::class.java)
            }
            R.id.login_tv_forget -> {
                intent = Intent(mActivity, ForgetPwdActivity::class.java)
            }
            R.id.tv_get_code -> {
                sendPhoneCode()
            }
            // With code login allowed, this toggles the entry mode. Otherwise the link reads 注册
            // and opens registration with whatever phone is typed, even an empty one.
            R.id.tv_login_change -> {
                if (canLoginByCode) {
                    changeLogin()
                } else {
                    val phone = login_et_phone.text.toString()
                    intent = Intent(mActivity, RegistActivity::class.java).putExtra("phone", phone)
                }
            }
            R.id.top_back -> {
                finish()
            }
            R.id.login_tv_submit -> {
                // Agreement is tested before the fields, so an unticked box reports the privacy
                // message even when the fields are empty.
                if (!isCheck) {
                    Toast.makeText(
                        mActivity,
                        "请阅读并勾选同意隐私政策",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                } else {
                    val phone = login_et_phone.text.toString()
                    val password = login_et_pwd.text.toString()
                    if (phone.isEmpty() || password.isEmpty()) {
                        Toast.makeText(
                            mActivity,
                            "手机号/密码不能为空",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } else {
                        submitLogin(phone, password)
                    }
                }

            }
        }
        // bun is only set alongside intent, and intent?. discards it otherwise.
        bun?.let {
            intent?.putExtra("data", it)
        }
        intent?.let {
            startActivity(it)
        }
    }

    /**
     * The second field holds either the password or the code. Which request is sent depends only
     * on whether tv_get_code is shown, the same test changeLogin uses to pick its mode. Both
     * requests hand a successful User to loginSucceed and show the server message on failure.
     */
    private fun submitLogin(phone: String, pwd: String) {
        val params = mutableMapOf<String, Any>()
//        根据是否显示验证码来判断是使用验证码登录还是密码登录
        if (tv_get_code.isShown) {
            params["tel"] = phone
            params["code"] = pwd
            RClient.getImpl(mActivity)
                .loginCodelog(params, object : ResponseCallBack<User>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity, msg!!)
                    }

                    override fun success(resultBean: User?) {
                        loginSucceed(resultBean!!)
                    }
                })
        } else {
            params["tel"] = phone
            params["pass"] = pwd
            RClient.getImpl(mActivity)
                .login(params, object : ResponseCallBack<User>() {
                    override fun fail(msg: String?) {
                        ToastUtils.showMessage(mActivity, msg!!)
                    }

                    override fun success(resultBean: User?) {
                        loginSucceed(resultBean!!)
                    }
                })
        }
    }

    private fun getUserInfo() {
        val params = mutableMapOf<String, Any>()
        RClient.getImpl(mActivity).userInfo(params, object : ResponseCallBack<User>() {
            override fun fail(msg: String?) {
                Logger.i("tag", msg.toString())
                ToastUtils.showMessage(mActivity, msg.toString())
            }

            override fun success(resultBean: User?) {
                // The whole QUtils.user reference is replaced by resultBean below, so the token
                // saved by loginSucceed is read first and written back onto the new object.
                val token = QUtils.user.token
                QUtils.user = resultBean!!
                QUtils.user.token = token
                QUtils.user.id = resultBean.id
                QUtils.user.isLogin = true
                // The icon is derived from the user id through CatchUtils. The completed user is
                // then passed to CatchUtils.login a second time, now carrying the profile fields.
                QUtils.user.icon = CatchUtils.getIconFromTel(QUtils.user.id)
                CatchUtils.login(QUtils.user)
                // The caller only gets RESULT_OK once the profile is stored. A failed profile
                // fetch shows its message and leaves this screen open.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    private fun startCountDown() {
        // countdown is decremented before each emit, so from 60 the button reads 59, 58 … down to
        // 0, one per second. The loop runs on the raw Thread started here, not on the io
        // scheduler.
        countdown = 60
        // When onDestroy disposes the subscription, the loop ends at its next check, after the
        // current sleep, and no onComplete reaches the observer.
        Observable.create<Int> { emitter ->
            Thread {
                while (countdown > 0 && !emitter.isDisposed) {
                    countdown--
                    emitter.onNext(countdown)
                    Thread.sleep(1000)
                }
                emitter.onComplete()
            }.start()
        }
            .subscribeOn(Schedulers.io()) // 在子线程中执行
            .observeOn(AndroidSchedulers.mainThread()) // 在主线程中观察结果
            .subscribe(object : Observer<Int> {
                override fun onSubscribe(d: Disposable) {
                    countdownDisposable = d
                }

                @SuppressLint("SetTextI18n")
                override fun onNext(t: Int) {
                    // The remaining seconds fill the forget_countdown format string.
                    tv_get_code.text = resources.getString(R.string.forget_countdown, t)
                }

                override fun onError(e: Throwable) {
                }

                @SuppressLint("SetTextI18n")
                override fun onComplete() {
                    tv_get_code.text = "重新获取验证码"
                    tv_get_code.isEnabled = true
                }
            })
    }

    /**
     * Decremented and tested by the countdown thread, read by nothing else here. startCountDown
     * resets it to 60 on each run.
     */
    var countdown = 60

    /**
     * Kept so onDestroy can stop a running countdown.
     */
    private var countdownDisposable: Disposable? = null

    @SuppressLint("SetTextI18n")
    fun sendPhoneCode() {
        val params = mutableMapOf<String, Any>()
        params["type"] = "log"
        params["tel"] = login_et_phone.text.toString()
        RClient.getImpl(mActivity)
            .sendPhoneCode(params, object : ResponseCallBack<User>() {
                override fun fail(msg: String?) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
                }

                override fun success(resultBean: User?) {
                    Toast.makeText(mActivity, "发送成功", Toast.LENGTH_SHORT).show()
                    tv_get_code.isEnabled = false
                    startCountDown()
                }
            })
    }

    /**
     * On RESULT_OK, fills the fields from the "username" and "password" extras. An empty string
     * leaves a field as it was, and data!! requires an OK result to carry an Intent.
     */
    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val username = data!!.getStringExtra("username");
            val password = data.getStringExtra("password");
            if (username != "") {
                login_et_phone.setText(username)
            }
            if (password != "") {
                login_et_pwd.setText(password)
            }
        }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun changeLogin() {
        if (tv_get_code.isShown) {
            tv_get_code.visibility = View.INVISIBLE
            login_tv_forget.visibility = View.VISIBLE
            tv_login_way.text = "密码登陆"
            tv_login_change.text = "手机验证码"
            login_et_pwd.hint = "请输入密码"
            login_et_pwd.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            login_et_pwd.setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(R.mipmap.icon_pwd), null, null, null
            )
        } else {
            tv_get_code.visibility = View.VISIBLE
            login_tv_forget.visibility = View.INVISIBLE
            tv_login_way.text = "手机号码登陆"
            tv_login_change.text = "密码登陆"
            login_et_pwd.hint = "请输入验证码"
            login_et_pwd.inputType = InputType.TYPE_CLASS_NUMBER
            login_et_pwd.setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(R.mipmap.icon_verification_code), null, null, null
            )
        }
    }

    override fun getStateView(): View? {
        return top_view_state
    }

    /**
     * Called from both login requests. Token and vip are copied onto the current QUtils.user
     * before getUserInfo runs, which is what lets getUserInfo carry the token over.
     */
    fun loginSucceed(resultBean: User) {
        // An empty token leaves the screen as it is, with no success toast.
        if (resultBean.token.isNotEmpty()) {
            ToastUtils.showMessage(mActivity, "登录成功")
            QUtils.user.token = resultBean.token
            QUtils.user.vip = resultBean.vip
            CatchUtils.login(resultBean)
            getUserInfo()
            QUtils.user.isLogin = true
            val msg = Message.obtain()
            msg.what = 1001
            msg.arg1 = 1
            // The screen registered under "shelf", if any, gets what 3001. With no such handler,
            // nothing is sent.
            QUtils.handlers["shelf"]?.sendEmptyMessage(3001)
            startService(Intent(mActivity, UploadingCacheService::class.java)) // syncs the reading history
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a countdown still running, so its thread exits and onNext no longer updates
        // tv_get_code.
        countdownDisposable?.dispose()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: MessageEventBase<String?>) {
        // Any MessageEventBase with code 3001 posted on EventBus closes this screen; other codes
        // are ignored.
        if (event.code == 3001) {
            finish()
        }
    }

    /**
     * For regcode 1, canLoginByCode becomes true and the button is set GONE, so changeLogin sees
     * it hidden and switches to code entry. For any other value, the button is set VISIBLE, so
     * changeLogin, while the screen is showing, switches to password entry, and the link is
     * relabelled 注册 to open registration. A null reply changes nothing.
     */
    fun getLoginType() {
        val params = LinkedHashMap<String, Any>()
        RClient.getImpl(mActivity)
            .getLoginType(params, object : ResponseCallBack<LoginCodeType>() {
                override fun success(resultBean: LoginCodeType?) {
                    if (resultBean != null) {
                        canLoginByCode = resultBean.regcode == 1
                        if (canLoginByCode) {
                            tv_get_code.visibility = View.GONE
                            changeLogin()
                        } else {
                            tv_get_code.visibility = View.VISIBLE
                            changeLogin()
                            tv_login_change.text = "注册"
                        }
                    }
                }

                override fun fail(msg: String?) {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show()
                }
            })
    }
}
