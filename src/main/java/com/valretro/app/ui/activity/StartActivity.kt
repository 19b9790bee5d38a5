/*
 * Runs the splash screen's startup chain. onCreate registers the click handlers and the named API
 * domains, then requests the host whitelist. Its reply, or its failure, leads to the init request,
 * and a successful init goes on to load the user and the start-screen ads. Values from the
 * whitelist reply wait in fields until init returns, then are copied onto the shared init bean in
 * QUtils. Leaving for MainActivity always goes through toMain, whose flag lets the hand-off happen
 * once even if the countdown, a click, an event and the fallback timer all reach it.
 */
package com.valretro.app.ui.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import com.valretro.app.R
import com.valretro.app.bean.AdsIndexBean
import com.valretro.app.bean.HostBean
import com.valretro.app.bean.InitBean
import com.valretro.app.bean.User
import com.valretro.app.bean.RequestBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.eventbus.BindEventBus
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.services.UploadingCacheService
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.video.GSYADVideoPlayer
import com.valretro.app.utils.AdLoadParamsUtils
import com.valretro.app.utils.CatchUtils
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.StatusBarUtils
import com.valretro.app.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class StartActivity : BaseActivity() {
    private var splashAD: SplashAD? = null
    private var loadAdOnly = false
    var fetchSplashADTime: Long = 0
    /**
     * Starts at -1. The skip button and an ad click both set it back to -1.
     */
    var countdown = -1
    var adBean: AdsIndexBean.AdsBean? = null
    val TAG = ""
    /**
     * Holds the game settings from the whitelist reply until initData can copy them onto
     * QUtils.initBean. If the whitelist request fails, the defaults 0 and "" are what get copied.
     */
    var game_open = 0
    var game_url = ""
    /**
     * Guard for toMain: it is cleared on the first call, so MainActivity is started and this
     * screen finished at most once.
     */
    private var toMain = true
    var mHandler : Handler = Handler()
    var umlinkAdapter : UMLinkListener = UmlinkAdapter()

    override fun getStateView(): View? {
        return null
    }

    /**
     * 获取广告
     */
    private fun getAds() {
        // Asks for the ads of type "start". AdsIndexCallback receives this activity, so the reply
        // is handled against this screen.
        val params = mutableMapOf<String,Any?>()
        params["type"] = "start"
        RClient.getImpl(mActivity!!, false).adsIndex(
            params,
            AdsIndexCallback(
                this
            )
        )
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // Without a stored token there is no session to refresh, so neither the request nor the
        // cache upload happens.
        val user = CatchUtils.getUser()
        if(user.token.isEmpty()){
            return
        }
        QUtils.user = user
        val params: MutableMap<String,Any?> = mutableMapOf()
        RClient.getImpl(mActivity!!, false).userInfo(
            params,
            object : ResponseCallBack<User>() {
                override fun success(resultBean: User?) {
                    // The token is read from the cached user before it is replaced, so it survives
                    // even though the freshly returned User object takes its place.
                    val token: String = QUtils.user.token
                    val id = QUtils.user.id
                    if (resultBean == null) return
                    QUtils.user = resultBean
                    QUtils.user.token = token
                    QUtils.user.id = resultBean.id
                    QUtils.user.isLogin = true
                    startService(Intent(mActivity, UploadingCacheService::class.java)) // syncs the reading history

                    // The icon is looked up only after the id from the reply has been set, so it
                    // matches the refreshed user.
                    QUtils.user.icon = CatchUtils.getIconFromTel(QUtils.user.id)
                }

                override fun fail(msg: String?) {
                    Logger.i(TAG, "")
                }
            })
    }

    private fun getWhiteList() {
        val params = mutableMapOf<String,Any?>()
        RClient.getImpl(mActivity, false).whiteList(
            params,
            object : ResponseCallBack<HostBean?>() {
                override fun success(resultBean: HostBean?) {
                    if(resultBean != null) {
                        // Each putDomain registers a named base URL that RetrofitUrlManager swaps
                        // in for requests bound to that name. All of them must be in place before
                        // initData's requests and the ad calls go out.
                        QUtils.hostUrl = resultBean.host?.toMutableList()
                        RetrofitUrlManager.getInstance().putDomain("whitelistAdd",resultBean.error_url);
                        RetrofitUrlManager.getInstance().putDomain("parsing",resultBean.parsing_url);

                        RetrofitUrlManager.getInstance().putDomain("adsShow",resultBean.ads_show_url);
                        RetrofitUrlManager.getInstance().putDomain("adsClick",resultBean.ads_click_url);

                        RetrofitUrlManager.getInstance().putDomain("live_url",resultBean.live_url);
                        // The chat endpoints are built by appending fixed paths, so a live_url of
                        // L gives L + "/chat/send" and L + "/chat/lists".
                        RetrofitUrlManager.getInstance().putDomain("live_url_send",resultBean.live_url + "/chat/send");
                        RetrofitUrlManager.getInstance().putDomain("live_url_lists",resultBean.live_url + "/chat/lists");
                        RetrofitUrlManager.getInstance().putDomain("game_report_url",resultBean.game_report_url);

                        game_open = resultBean.game_open;
                        game_url = resultBean.game_url;
                        initData()
                    }
                }

                override fun fail(msg: String?) {
                    // A failed whitelist request still continues the chain, just without the extra
                    // domains or game settings.
                    initData()
                }
            })
    }

    /**
     * Returns false on the first denied result. An empty array counts as all granted.
     */
    private fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        RClient.getImpl(this, false).init(RequestBean().map, object : ResponseCallBack<InitBean?>() {
            override fun success(resultBean: InitBean?) {
                // An empty reply skips configuration and the user and ad loading, and falls back
                // to the timed jump in toMain3S.
                if (resultBean == null) {
                    toMain3S()
                    return
                }
                try {
                    // QUtils.init runs only the first time, while no init bean has been stored
                    // yet.
                    if (QUtils.initBean == null) {
                        QUtils.init(mActivity)
                    }
                    QUtils.initBean = resultBean
                    QUtils.initBean!!.game_open = game_open
                    QUtils.initBean!!.game_url = game_url
                } catch (err: Exception) {
                    MobclickAgent.reportError(mActivity, "QUtils init 初始化异常")
                }
                CatchUtils.setAppConfig(resultBean)
                // Analytics is only initialised when the saved config carries a stats key. Once
                // started, it collects pages automatically.
                if (CatchUtils.getAppConfig().statsAppKey != null) {
                    UMConfigure.init(
                        mActivity,
                        CatchUtils.getAppConfig().statsAppKey, null,
                        UMConfigure.DEVICE_TYPE_PHONE, null
                    )
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
                }
                loadSplashAd()
            }

            override fun fail(msg: String?) {
                // On failure the start image is swapped for the retry panel. Clicking the panel
                // calls initData again, as handled in click.
                val ll_null: LinearLayout = findViewById<LinearLayout>(R.id.iv_no_message)
                ll_null.visibility = View.VISIBLE
                val ivStart = findViewById<ImageView>(R.id.iv_start)
                ivStart.visibility = View.GONE
                val message = findViewById<TextView>(R.id.tv_message)
                message.text = "网络异常，点击刷新～"
                ToastUtils.showMessage(mActivity,"请检查网络状态")
            }
        })
    }

    private fun loadSplashAd() {
        // A stored user with a token is made current immediately, before getUserInfo refreshes it
        // from the server.
        val user: User = CatchUtils.getUser()
        if (user.token.length > 0) {
            QUtils.user = user
        }
        getUserInfo()
        getAds()
    }

    /**
     * 获取开屏广告
     *
     * @param activity    activity
     * @param posId       广告位 ID
     * @param adListener  广告状态监听器
     * @param fetchDelay  拉取广告的超时时长，为空时传 0
     * @param token       不为空时一并传给 SplashAD
     * @return splashAD
     */
    protected fun getSplashAd(
        activity: Activity?, posId: String?, adListener: SplashADListener?, fetchDelay: Int?,
        token: String
    ): SplashAD? {
        // A non-empty token selects the seven-argument constructor that also passes the token.
        // Otherwise the short form is used. In both cases a null fetchDelay becomes 0.
        val splashAD: SplashAD = if (!TextUtils.isEmpty(token)) {
            SplashAD(
                activity,
                posId,
                adListener,
                fetchDelay ?: 0,
                null,
                null,
                token
            )
        } else {
            SplashAD(activity, posId, adListener, fetchDelay ?: 0)
        }
        // The logo comes from the launching intent's "developer_logo" extra, which defaults to 0
        // when absent.
        splashAD.setDeveloperLogo(
            getIntent().getIntExtra("developer_logo", 0)
        )
        splashAD.setLoadAdParams(AdLoadParamsUtils.getLoadParams("splash"))
        return splashAD
    }

    /**
     * 选择浏览器打开链接
     * @param url
     */
    private fun selectBrowser(url: String?) {
        if (url == null) return
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // Only when some app can handle ACTION_VIEW for the URL is a chooser shown. Otherwise the
        // user gets a toast and nothing opens.
        if (intent.resolveActivity(mActivity!!.packageManager) != null) {
            val component: ComponentName = intent.resolveActivity(mActivity!!.packageManager)
            Logger.i("h5Click", "browser = " + component.className)
            startActivity(Intent.createChooser(intent, "请选择浏览器"))
        } else {
            ToastUtils.showMessage(mActivity, "链接错误或无浏览器")
        }
    }

    fun startCountDown() {
        // StartCountDownSource gets this activity and runs on the io scheduler. Its values are
        // handled on the main thread.
        Observable.create(StartCountDownSource(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Int?> {
                override fun onSubscribe(d: Disposable?) {}
                override fun onNext(t: Int?) {
                    val tvSkip = findViewById<TextView>(R.id.tv_skip)
                    // Shows the emitted value plus one, so an emission of 2 displays "3 跳过".
                    tvSkip.text = (t!! + 1).toString() + " 跳过"
                }
                override fun onError(e: Throwable?) {}
                override fun onComplete() {
                    // When the countdown source completes, the screen moves on to MainActivity.
                    toMain()
                }
            })
    }

    fun toMain() {
        if (toMain) {
            toMain = false
            // Marks the app state before leaving. onResume sets it back to false while this screen
            // is showing.
            QUtils.app_state = true
            startActivity(Intent(mActivity, MainActivity::class.java))
            finish()
        }
    }

    fun adsClick(vid: String) {
        // Advanced mode is switched on again with the same base path before the request, as
        // onCreate does.
        RetrofitUrlManager.getInstance().startAdvancedModel("http://api.example/index.php/apiv1/")
        val params: MutableMap<String,Any?> = mutableMapOf()
        params["aid"] = vid
        RClient.getImpl(mActivity).adsClick(
            params,
            object : ResponseCallBack<Any?>() {
                override fun success(resultBean: Any?) {
                }
                override fun fail(msg: String?) {
                    // A null message becomes the text "null" through Kotlin's toString on a
                    // nullable value.
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
    }

    fun adsShow(vid: String) {
        RetrofitUrlManager.getInstance().startAdvancedModel("http://api.example/index.php/apiv1/")
        val params: MutableMap<String,Any?> = mutableMapOf()
        params["aid"] = vid
        RClient.getImpl(mActivity).adsShow(
            params,
            object : ResponseCallBack<Any?>() {
                override fun success(resultBean: Any?) {
                }
                override fun fail(msg: String?) {
                    ToastUtils.showMessage(mActivity, msg.toString())
                }
            })
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            // Skip only changes countdown. Leaving the screen still happens through the
            // countdown's completion.
            R.id.tv_skip -> countdown = -1
            R.id.iv_no_message -> { initData() }
            R.id.iv_start -> {
                if (adBean != null) {
                    countdown = -1
                }
                // toMain starts MainActivity first, so the browser chooser opened next appears on
                // top of it.
                toMain()
                if(adBean != null) {
                    selectBrowser(adBean!!.url)
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_start)
        // When the launch only brought an existing task to the front, this screen closes at once
        // instead of repeating the startup requests.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        val ll_null: LinearLayout = findViewById<LinearLayout>(R.id.iv_no_message)
        // All three clickable views share MyClick, which leads to click with the tapped view.
        ll_null.setOnClickListener(MyClick())
        val ivStart = findViewById<ImageView>(R.id.iv_start)
        ivStart.setOnClickListener(MyClick())
        val tvSkip = findViewById<TextView>(R.id.tv_skip)
        tvSkip.setOnClickListener(MyClick())
        findViewById<TextView>(R.id.tv_skip).background =QUtils.getGradientDrawable(
            mActivity,
            15,
            R.color.white,
            1,
            R.color.color_ec
        )
        // Logger's debug switch follows the manifest's debuggable flag.
        Logger.isDebug = this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // Any deep-link data carried by the launching intent is passed to the link listener.
        MobclickLink.handleUMLinkURI(mActivity, getIntent().getData(), umlinkAdapter)
        StatusBarUtils.setStatusBar(mActivity, 1)
        // The whitelist domain comes from a system property when one is set, and otherwise from
        // the built-in default. It is registered before the first request.
        RetrofitUrlManager.getInstance().putDomain("whitelist", System.getProperty("valretro.whitelist", "http://203.0.113.10/whitelist"))

        // Turns on RetrofitUrlManager's advanced mode with this base path before getWhiteList
        // starts the startup chain.
        RetrofitUrlManager.getInstance().startAdvancedModel("http://api.example/index.php/apiv1/")
        getWhiteList()
    }

    override fun onDestroy() {
        super.onDestroy()
        val video = findViewById<GSYADVideoPlayer>(R.id.ad_player)
        // A safe call is used here in case the player view is not found.
        video?.release()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEventBase<Any>?) {
        // Code 5009 leaves for MainActivity and then opens the current ad's URL. Code 5037 ends
        // the ad video through the player's completion handler.
        if (event != null && event.code == 5009) {
            toMain()
            selectBrowser(adBean?.url!!)
        } else if (event != null && event.code == 5037) {
            Logger.i("11111", "JUMP_AD")
            val player = findViewById<GSYADVideoPlayer>(R.id.ad_player)
            player.onAutoCompletion()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val data: Uri? = intent!!.getData()
        // Link handling waits 2000 ms, and then processes both the new intent's URI and the
        // install parameters with the same listener.
        Handler().postDelayed(Runnable {
            MobclickLink.handleUMLinkURI(mActivity, intent.getData(), umlinkAdapter)
            MobclickLink.getInstallParams(mActivity,umlinkAdapter)
        }, 2000)
    }

    override fun onPause() {
        super.onPause()
        val player = findViewById<GSYADVideoPlayer>(R.id.ad_player)
        player.onVideoPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1024 is checked. If any permission is denied, a toast explains why and
        // the app's system settings page opens so the user can grant it.
        if (requestCode == 1024) {
            if (!hasAllPermissionsGranted(grantResults)) {
                Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:$packageName")
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        Logger.i("startActivity", "onResume")
        // Cleared on every resume. toMain sets it to true when leaving for MainActivity.
        QUtils.app_state = false
        super.onResume()
        val player = findViewById<GSYADVideoPlayer>(R.id.ad_player)
        player.onVideoResume(false)
    }

    fun toMain3S() {
        // Only an emission of 0 from ToMain3SSource triggers toMain. Any other value is ignored.
        Observable.create(ToMain3SSource)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Int?> {
                override fun accept(integer: Int?) {
                    if (integer != null && integer == 0) toMain()
                }
            })
    }
}
