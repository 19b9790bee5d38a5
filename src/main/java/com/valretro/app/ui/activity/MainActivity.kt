/*
 * Runs the app's main tabbed screen: a radio group switches among six fragments that share one
 * container, and each is created the first time its tab is chosen. Every switch hides all created
 * fragments and then adds or shows the chosen one in a single transaction. Messages posted to the
 * handler keyed "main" reach dealMessage and drive page changes, shelf edit state, login, install
 * and the delayed update dialog. onCreate runs initView (tab wiring, permission request, clipboard
 * check) and then initSocket, and afterwards queues the update dialog and link handling on timers.
 * Clipboard JSON of type "share" can start an invitation call or open a video, and time spent on
 * the game tab is reported once it exceeds 20 minutes.
 */
package com.valretro.app.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.transition.Explode
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.PopupWindow
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener
import com.valretro.app.bean.Book
import com.valretro.app.bean.ClipboardBean
import com.valretro.app.bean.LiveChartBean
import com.valretro.app.bean.RequestBean
import com.valretro.app.bean.SVideoBean
import com.valretro.app.bean.UpdateBean
import com.valretro.app.eventbus.MessageEventBase
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.net.socket.SingleSocket
import com.valretro.app.ui.base.BaseActivity1
import com.valretro.app.ui.fragment.FragmentCommunity
import com.valretro.app.ui.fragment.FragmentGame
import com.valretro.app.ui.fragment.FragmentHome
import com.valretro.app.ui.fragment.FragmentLive
import com.valretro.app.ui.fragment.FragmentMine
import com.valretro.app.ui.fragment.FragmentShortVideo
import com.valretro.app.ui.view.UpdateDialog
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QConstant
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import java.io.File
import java.util.Date

import kotlinx.android.synthetic.main.activity_main.*

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import vipys.xcapp.apk.R

class MainActivity : BaseActivity1() {

    /**
     * Static state that outlives any one instance of this screen; curMainPage holds the tab index
     * 0 to 5 set by the radio group listener.
     */
    companion object {
        //全局变量
        var curMainPage = 0 //当前Fragment
        var chartDatas: MutableList<LiveChartBean>? = mutableListOf()
        var svideoAdDatas: MutableList<SVideoBean>? = mutableListOf()
        var currentPositionWhenPlaying = 0
    }

    /**
     * Set in onCreate before initView, because the checked-change listener dereferences fm!! when
     * the first tab is checked.
     */
    var fm: FragmentManager? = null
    /**
     * Each fragment field stays null until its tab is first chosen and is then reused, so
     * hideFragment only hides the ones that exist.
     */
    private var fragmentHome: FragmentHome? = null
    private var fragmentShortVideo: FragmentShortVideo? = null
    private var fragmentCommunity: FragmentCommunity? = null
    private var fragmentMine: FragmentMine? = null
    private var fragmentLive: FragmentLive? = null
    private var fragmentGame: FragmentGame? = null
    /**
     * Updated by the CHANGE_SHELF_DATA message (any non-zero arg1 means true); it gates shelf edit
     * toggling in click and the top_right1 icon in CHANGE_MENU.
     */
    var dataState = false //是否有数据
    /**
     * Toggled by layout_right1 and forwarded to the "shelf" handler as arg1 1 (editing) or 0.
     */
    private var shelfState = false //书架是否处于编辑状态
    private var readBook: Book? = null
    private var endReadType = 0

    /**
     * True only while showUpdateWindow has built a dialog for isUpdate 1; every onActivityResult
     * sets it back to false.
     */
    private var updateState = false //是否正在展示一次更新
    /**
     * The dismiss listener clears this field, so CODE_FINISH's safe-call dismiss does nothing once
     * the dialog has closed.
     */
    private var updateDialog: UpdateDialog? = null
    private var position = -1

    private var isContinue = true

    /**
     * Time of the last back press that showed the exit prompt; exit() measures the next press
     * against it.
     */
    private var mExitTime: Long = 0

    /**
     * startDate is stamped on entering the game tab and endDate on leaving it; getDatePoor
     * receives both.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    var showPage = 0

    /**
     * Assigned in getClipboard, so userInvitatione's success callback can use cm!! only because it
     * is called from that path after the assignment.
     */
    var cm: ClipboardManager? = null

    /**
     * Switches the Retrofit base URL through RetrofitUrlManager's advanced model, then sends an
     * empty parameter map; success is ignored, and the failure toast expects a non-null message.
     */
    private fun gameReport() {

        RetrofitUrlManager.getInstance().startAdvancedModel("http://api.example/index.php/apiv1/")
        val nMap = mutableMapOf<String, Any>()

        RClient.getImpl(mActivity, true).gameReport(nMap, object : ResponseCallBack<Any>() {
            override fun success(resultBean: Any?) {
            }

            override fun fail(msg: String?) {
                ToastUtils.showMessage(mActivity, msg!!)
            }
        })
    }


    /**
     * Hides every fragment that has been created so that only the one shown or added next is
     * visible; hidden fragments stay attached and keep their state.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (fragmentHome != null) transaction.hide(fragmentHome!!)
        if (fragmentShortVideo != null) transaction.hide(fragmentShortVideo!!)
        if (fragmentCommunity != null) transaction.hide(fragmentCommunity!!)
        if (fragmentMine != null) transaction.hide(fragmentMine!!)
        if (fragmentLive != null) transaction.hide(fragmentLive!!)
        if (fragmentGame != null) transaction.hide(fragmentGame!!)
    }

    override fun addHandler(): String {
        return "main"
    }

    /**
     * Message.obtain reuses a pooled Message; if no "shelf" handler is registered, the state
     * change is dropped.
     */
    private fun sendShelfStateMessage() {
        val m = Message.obtain()
        m.what = QConstant.CODE_SHELF_MANAGER
        m.arg1 = if (shelfState) 1 else 0
        if (QUtils.handlers["shelf"] != null)
            QUtils.handlers["shelf"]!!.sendMessage(m)
    }

    /**
     * Only isUpdate == 1 builds a dialog; its dismiss listener restores full background alpha (1F)
     * and drops the reference.
     */
    fun showUpdateWindow(updateBean: UpdateBean) {

        if (updateBean.isUpdate == 1) {

            updateState = true
            updateDialog = UpdateDialog(mActivity, updateBean, PopupWindow.OnDismissListener {
                QUtils.setBackgroundAlpha(1F, mActivity)
                updateDialog = null
            })
        }else{
            updateState = false
        }
    }

    /**
     * Opens the system "install unknown apps" page for this package with request code 1;
     * onActivityResult retries the install when that code returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun startInstallPermissionSettingActivity() {
        val packageURI = Uri.parse("package:" + this.packageName)
        //注意这个是8.0新API
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
        startActivityForResult(intent, 1)
    }

    /**
     * Sends the sharer's uid as "fid" together with aid. Only after the server accepts does a
     * share carrying vid > 0 open that video and clear the clipboard, so later clipboard checks do
     * not handle the same share again.
     */
    private fun userInvitatione(clipboardBean: ClipboardBean) {
        val nMap = mutableMapOf<String, Any>()
        nMap["fid"] = clipboardBean.uid
        nMap["aid"] = clipboardBean.aid
        RClient.getImpl(mActivity, false).userInvitatione(nMap, object : ResponseCallBack<Any>() {
            override fun success(resultBean: Any?) {
                if (clipboardBean.vid > 0) {
                    startActivity(
                        Intent(mActivity, VideoDetailsActivity::class.java)
                            .putExtra("videoId", clipboardBean.vid)
                    )

                    // clearPrimaryClip exists from API 28; older versions overwrite the clip with
                    // an empty plain-text item instead.
                    if (Build.VERSION.SDK_INT >= 28) {
                        cm!!.clearPrimaryClip()
                    } else {
                        cm!!.setPrimaryClip(ClipData.newPlainText(null, null))
                    }
                }
            }

            // A failed invitation is ignored, and the clipboard is left as it was.
            override fun fail(msg: String?) {}
        })
    }

    override fun click(v: View?, arg: Int) {

        // v!! requires a non-null view; an id not listed below does nothing.
        when (v!!.id) {
            R.id.layout_right1 -> {
                // With position 0 the right button opens search; otherwise it toggles shelf
                // editing.
                if (position == 0) {
                    startActivity(Intent(mActivity, SearchActivity::class.java))
                } else {
                    // With no shelf data, editing cannot start: the edit label is hidden and
                    // shelfState stays unchanged.
                    if (!dataState) {
                        top_right1_text.visibility = View.GONE
                        return
                    }
                    shelfState = !shelfState
                    if (shelfState) {
                        top_right1_text.visibility = View.VISIBLE
                    } else {
                        top_right1_text.visibility = View.GONE
                    }
                    sendShelfStateMessage()
                }
            }
            R.id.top_right2 -> {
                startActivity(Intent(mActivity, SearchActivity::class.java))
            }
            com.valretro.app.R.id.record_close -> {
                read_record_layout.visibility = View.GONE
            }
        }
    }

    override fun dealMessage(msg: Message) {
        when (msg.what) {
            QConstant.CODE_HOME_CHANGE_PAGE -> {

                // arg1 is a child index in the radio group; checking that child fires the
                // checked-change listener, which performs the fragment switch.
                layout_rg.check(layout_rg.getChildAt(msg.arg1).id)
            }
            QConstant.CHANGE_SHELF_DATA -> {
                dataState = msg.arg1 != 0
            }
            QConstant.CHANGE_MENU -> {
                top_right1_text.visibility = View.GONE
                if (dataState) top_right1.visibility = View.VISIBLE
            }
            QConstant.CODE_LOGIN -> {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
            QConstant.CODE_INSTALL -> {
                QUtils.getApkPath(mActivity)?.let { installApkO(mActivity, it) }
            }
            QConstant.CODE_FINISH -> {
                updateDialog?.dismiss()
                finish()
            }
            // onCreate posts 2000 only after confirming initBean and its updateBean, so initBean!!
            // holds on that path; the dialogs then wait a further 3000 ms.
            2000 -> {
                //延迟展示更新弹窗
                val initBean = QUtils.initBean
                if (null != initBean!!.updateBean) {
                    // StartDialogsRunnable shows the update window and then the startup notice;
                    // initView has already asked for the permissions, so it gets none to ask for.
                    Handler().postDelayed(StartDialogsRunnable(this, emptyList()), 3000)
                }
            }
            // Lets other code request a fresh clipboard check.
            2015 -> {
                getClipboard()
            }
        }
    }

    //再按一次退出程序
    fun exit() {
        // Two presses less than 2000 ms apart close the screen. Example: a press at 0 ms shows the
        // toast and stores 0, a press at 1500 ms finishes, while a press at 2500 ms would show the
        // toast again and restart the window.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            mExitTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    /**
     * 获取粘贴板内容
     */
    fun getClipboard() {
        // Waits 200 ms and runs only while QUtils.app_state is true. Gson throws on text that is
        // not JSON, and the catch swallows that, so ordinary clipboard text is ignored.
        Handler().postDelayed(Runnable {
            if (!QUtils.app_state) return@Runnable
            try {
                cm = mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (cm!!.hasPrimaryClip() && cm!!.primaryClip != null) {

                    val text = cm!!.primaryClip!!.getItemAt(0).text

                    Logger.i("ClipboardManager", text.toString())

                    // Gson returns null for empty text, which the null check below handles.
                    val clipboardBean = Gson().fromJson(text.toString(), ClipboardBean::class.java)
                    // uid or aid above zero takes the invitation path, where the video opens only
                    // after the server replies. A share with only a vid, for example uid 0, aid 0,
                    // vid 12, opens video 12 at once.
                    if (clipboardBean != null && clipboardBean.type == "share") {
                        //邀请好友
                        if (clipboardBean.uid > 0 || clipboardBean.aid > 0) {
                            userInvitatione(clipboardBean)
                        } else if (clipboardBean.vid > 0) {
                            startActivity(
                                Intent(mActivity, VideoDetailsActivity::class.java)
                                    .putExtra("videoId", clipboardBean.vid)
                            )

                            if (Build.VERSION.SDK_INT >= 28) {
                                cm!!.clearPrimaryClip()
                            } else {
                                cm!!.setPrimaryClip(ClipData.newPlainText(null, null))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.i("e", e.printStackTrace().toString())
            }
        }, 200)
    }

    //游戏页停留超过20分钟则上报
    fun getDatePoor(start: Date, end: Date) {
        // Integer division truncates to whole minutes. Example: 21 min 59 s gives 21 and is
        // reported, while 20 min 59 s gives 20 and is not, because the test is strictly > 20.
        val diff = end.time - start.time

        val min = diff / (60 * 1000)
        Logger.i("111111111", "mineTabUnClick$min")
        if (min > 20) {
            gameReport()
        }
    }

    override fun getStateView(): View? {
        return top_view_state
    }

    fun initSocket() {
        // socket!! requires SingleSocket to hold a socket already; each event name is bound to its
        // own listener, and onDestroy removes them all with off().
        SingleSocket.getInstance().socket!!.on("connect", SocketConnectListener)
        SingleSocket.getInstance().socket!!.on("login") {
            // The first event argument must be a JSONObject; getString throws if "client_id" is
            // absent, and an empty id leaves uid unchanged.
            val data = it[0] as JSONObject
            val client_id = data.getString("client_id")
            if (client_id.isNotEmpty()) {
                SingleSocket.getInstance().uid = client_id
                Logger.i("socket", "msgCount3...USER$client_id")
            }
        }
        SingleSocket.getInstance().socket!!.on("new_msg", SocketNewMsgListener)
        SingleSocket.getInstance().socket!!.on("new_ads", SocketNewAdsListener)
        SingleSocket.getInstance().socket!!.on("vod_ads", SocketVodAdsListener)
        SingleSocket.getInstance().socket!!.on("myopia_ads", SocketMyopiaAdsListener)
        SingleSocket.getInstance().socket!!.on("mssage_new", SocketChatMessageListener)

    }

    fun initView() {
        // The game tab shows when either game_open or is_game equals 1; initBean!! must already be
        // loaded.
        if (QUtils.initBean!!.game_open == 1) {
            rb_game.visibility = View.VISIBLE
        } else {
            if (QUtils.initBean!!.is_game == 1)
                rb_game.visibility = View.VISIBLE
            else
                rb_game.visibility = View.GONE
        }

        val mustHaves = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE     // 获取设备id
            , Manifest.permission.ACCESS_COARSE_LOCATION//获取地理位置
            , Manifest.permission.ACCESS_FINE_LOCATION

        )

        // Only permissions not yet granted are requested; if all are granted, the list stays
        // empty.
        val needRequest = ArrayList<String>()
        for (m in mustHaves) {
            if (ContextCompat.checkSelfPermission(this, m) != PackageManager.PERMISSION_GRANTED) {
                needRequest.add(m)
            }
        }

        // After 1500 ms, either request the missing permissions (code 1001, whose result path sets
        // the device id and rechecks the clipboard) or do both of those steps right away.
        Handler().postDelayed(Runnable {

            if (needRequest.size > 0) {
                ActivityCompat.requestPermissions(this, needRequest.toTypedArray(), 1001)
            } else {
                setAppPhoneId()
                getClipboard()
            }

        }, 1500)

        // This immediate check runs regardless of permissions; with nothing to request, the
        // clipboard is checked again after 1500 ms.
        getClipboard()

        layout_right1.setOnClickListener(MyClick())
        top_right2.setOnClickListener(MyClick())
        record_close.setOnClickListener(MyClick())

        // Maps each radio id to its page index first, then builds one transaction for the switch.
        layout_rg.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                com.valretro.app.R.id.rb_home -> {
                    curMainPage = 0
                }
                com.valretro.app.R.id.rb_project -> {
                    curMainPage = 1
                }
                com.valretro.app.R.id.rb_live -> {
                    curMainPage = 2
                }
                com.valretro.app.R.id.rb_ranking -> {
                    curMainPage = 3
                }
                com.valretro.app.R.id.rb_mine -> {
                    curMainPage = 4
                }
                R.id.rb_game -> {
                    curMainPage = 5
                }
            }
            val transaction = fm!!.beginTransaction()
            hideFragment(transaction)
            when (curMainPage) {
                0 -> {

                    // Dark status-bar text on pages 0, 3, 4 and 5, light text on pages 1 and 2.
                    ImmersionBar.with(mActivity).statusBarDarkFont(true).init()
                    if (fragmentHome == null) {
                        fragmentHome = FragmentHome()
                        transaction.add(com.valretro.app.R.id.main_fragment, fragmentHome!!)
                    } else {
                        transaction.show(fragmentHome!!)
                        // Reshowing home sends message 3001 to the "shelf" handler, only for a
                        // logged-in user with that handler present.
                        if (QUtils.user.isLogin && QUtils.handlers.get("shelf") != null) {
                            QUtils.handlers["shelf"]!!.sendEmptyMessage(3001)
                        }
                    }
                    EventBus.getDefault().post(MessageEventBase(5022, ""))
                    EventBus.getDefault().post(MessageEventBase(5046, ""))
                }
                1 -> {

                    ImmersionBar.with(mActivity).statusBarDarkFont(false).init()
                    if (fragmentShortVideo == null) {
                        fragmentShortVideo = FragmentShortVideo()
                        transaction.add(com.valretro.app.R.id.main_fragment, fragmentShortVideo!!)
                    } else {
                        transaction.show(fragmentShortVideo!!)
                        EventBus.getDefault().post(MessageEventBase(5011, ""))
                    }
                    EventBus.getDefault().post(MessageEventBase(5046, ""))
                }
                2 -> {

                    ImmersionBar.with(mActivity).statusBarDarkFont(false).init()
                    if (fragmentLive == null) {
                        fragmentLive = FragmentLive()
                        transaction.add(com.valretro.app.R.id.main_fragment, fragmentLive!!)
                    } else {
                        transaction.show(fragmentLive!!)
                        EventBus.getDefault().post(MessageEventBase(5045, ""))
                    }
                    EventBus.getDefault().post(MessageEventBase(5044, ""))
                }
                3 -> {

                    ImmersionBar.with(mActivity).statusBarDarkFont(true).init()
                    if (fragmentCommunity == null) {
                        fragmentCommunity = FragmentCommunity()
                        transaction.add(com.valretro.app.R.id.main_fragment, fragmentCommunity!!)
                    } else {
                        transaction.show(fragmentCommunity!!)
                    }
                    EventBus.getDefault().post(MessageEventBase(5022, ""))
                    EventBus.getDefault().post(MessageEventBase(5046, ""))
                }
                4 -> {
                    ImmersionBar.with(mActivity).statusBarDarkFont(true).init()
                    if (fragmentMine == null) {
                        fragmentMine = FragmentMine()
                        transaction.add(com.valretro.app.R.id.main_fragment, fragmentMine!!)
                    } else {
                        transaction.show(fragmentMine!!)
                        // Reshowing the mine tab asks the "mine" handler to refresh, only for a
                        // logged-in user with that handler present.
                        if (QUtils.user.isLogin && QUtils.handlers.get("mine") != null) {
                            QUtils.handlers["mine"]!!.sendEmptyMessage(QConstant.CODE_MINE_UPDATE)
                        }
                    }
                    EventBus.getDefault().post(MessageEventBase(5022, ""))
                    EventBus.getDefault().post(MessageEventBase(5046, ""))
                }
                5 -> {

                    ImmersionBar.with(mActivity).statusBarDarkFont(true).init()

                    if (fragmentGame == null) {
                        fragmentGame = FragmentGame()
                        transaction.add(com.valretro.app.R.id.main_fragment, fragmentGame!!)
                    } else {
                        transaction.show(fragmentGame!!)
                    }
                    EventBus.getDefault().post(MessageEventBase(5022, ""))
                    EventBus.getDefault().post(MessageEventBase(5046, ""))
                }
            }

            // Entering the game tab (page 5) stamps startDate. Switching to any other tab stamps
            // endDate and measures time from the last game entry, once: startDate is cleared then.
            if (curMainPage == 5) {
                startDate = Date(System.currentTimeMillis())
            } else {
                endDate = Date(System.currentTimeMillis())

                if (startDate != null && endDate != null) {

                    getDatePoor(startDate!!, endDate!!)
                    startDate = null
                }
            }

            // commitAllowingStateLoss lets a switch go through even after the state is saved, at
            // the cost of the change being lost if the state is restored.
            transaction.commitAllowingStateLoss()

        }
        // Deferred until the group is laid out; checking the first child runs the listener, which
        // creates the home fragment.
        layout_rg.post {
            layout_rg.check(layout_rg.getChildAt(0).id)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Window features must be requested before content is set, so this runs before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= 21) {

            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.enterTransition = Explode()
            window.exitTransition = Explode()
        }

        super.onCreate(savedInstanceState)
        setContentView(com.valretro.app.R.layout.activity_main)

        // Must precede initView, whose posted first-tab check needs fm.
        fm = supportFragmentManager

        initView()
        initSocket()

        if (QUtils.initBean != null) {
            if (null != QUtils.initBean!!.updateBean) {
                // The "main" handler must already be registered when this runs; dealMessage
                // repeats the updateBean check before showing anything.
                QUtils.handlers["main"]!!.sendEmptyMessage(2000)
            }
        }


        // After 2000 ms, hands the launch intent's data and the install parameters to
        // umlinkAdapter.
        Handler().postDelayed(
            Runnable {

                //拿到u-link中的参数Data，目前是Uri Scheme
                MobclickLink.handleUMLinkURI(mActivity, intent.data, umlinkAdapter)

                //获取安装参数
                MobclickLink.getInstallParams(this, umlinkAdapter)

                if (isContinue) {
                    isContinue = false
                }
            },
            2000
        )
        // The reading-record bar is hidden after one minute unless record_close has hidden it
        // earlier.
        Handler().postDelayed(
            Runnable { read_record_layout.visibility = View.GONE },
            60000
        )
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        intent!!.data
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removes every listener initSocket registered and then closes the connection; socket!!
        // must still exist.
        SingleSocket.getInstance().socket!!.off()
        SingleSocket.getInstance().socket!!.disconnect()

    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Property initializers run at construction, so the adapter is ready well before the 2000 ms
     * link runnable uses it.
     */
    var umlinkAdapter: UMLinkListener = MainActivityUmlinkListener()

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        System.out.println("点击事件 " + keyCode)

        //是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //拦截back按键事件
            if (event!!.repeatCount == 0) {
                EventBus.getDefault().post(MessageEventBase(5047, ""))
                // When an update is mandatory (isUpdate 1 and force 2), false is returned before
                // exit(), so the two-press exit is skipped.
                if (QUtils.initBean!!.updateBean?.isUpdate == 1 && QUtils.initBean!!.updateBean!!.force == 2) {
                    return false
                }
                exit()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Grant results and the request code are not read; setAppPhoneId checks the permission
        // again itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        setAppPhoneId()
        getClipboard()
    }

    /**
     * Without READ_PHONE_STATE the device id comes from getMac, otherwise from getIMEI; if getIMEI
     * throws, deviceId keeps its previous value.
     */
    fun setAppPhoneId() {
        val hasPermission = ContextCompat.checkSelfPermission(
            mActivity,
            android.Manifest.permission.READ_PHONE_STATE
        )
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            RequestBean.deviceId = QUtils.getMac(mActivity)
        } else {
            try {
                RequestBean.deviceId = QUtils.getIMEI(mActivity)
            } catch (e: Exception) {

            }
        }
    }

    fun installApk(context: Context, downloadApk: String?) {
        val intent = Intent(Intent.ACTION_VIEW) //新建意图来打开应用程序
        val apkFile = File(downloadApk)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配7.0版本的安装

            val apkUri = FileProvider.getUriForFile(context, packageName + ".provider", apkFile)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //给这个uri授予读的权限
            intent.setDataAndType(
                apkUri,
                "application/vnd.android.package-archive"
            )               //文件类型
        } else {

            // The older path uses a plain file URI and starts a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )    //文件类型
        }
        context.startActivity(intent)    //使用上下文去打开
    }

    /**
     * On Android 8.0 and later, installing needs the user's unknown-sources approval; without it
     * the settings page opens and onActivityResult with code 1 continues the install.
     */
    private fun installApkO(context: Context, downloadApkPath: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断权限是否可用
            if (packageManager.canRequestPackageInstalls()) {
                //安装下载好的应用Apk文件
                installApk(
                    context,
                    downloadApkPath
                )
            } else {
                //对系统版本进行判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //让用户开启安装位置源权限
                    startInstallPermissionSettingActivity()
                } else {

                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES), 123)

                }
            }
        } else {
            //直接安装应用
            installApk(
                context,
                downloadApkPath
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        println("mainActivity 返回 $requestCode")
        // Result codes are checked before request codes, so a CODE_REFRESH result goes to the
        // cartoon shelf whatever request it answers.
        if(resultCode ==  Activity.RESULT_OK){
            when (requestCode) {
                // getApkPath!! requires a downloaded APK path to exist when the settings page
                // returns OK.
                1 -> installApkO(mActivity, QUtils.getApkPath(mActivity)!!)
            }
        }else if(resultCode == QConstant.CODE_REFRESH){
            println("漫画阅读返回监听************************")
            val toHandler = QUtils.handlers["shelf_cartoon"]
            toHandler!!.sendEmptyMessage(3003)
        }else if(requestCode == 2003){
            println("小说阅读返回监听************************")
            val toHandler = QUtils.handlers["shelf_book"]
            toHandler!!.sendEmptyMessage(QConstant.CODE_SHELF_UPDATE)
        }else if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //判断应用是否有权限安装apk
                if (packageManager.canRequestPackageInstalls()) {
                    QUtils.getApkPath(mActivity)?.let { installApk(mActivity, it) }
                }
            }
        }

        // Every returning result clears the update flag, whatever its code.
        updateState = false

    }
}
