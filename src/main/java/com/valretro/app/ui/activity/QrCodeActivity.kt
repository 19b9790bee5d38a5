/*
 * Runs a camera scanner screen that turns each decoded QR text into one action. The ZBarView
 * camera opens in onStart and closes in onStop, and results arrive at onScanQRCodeSuccess through
 * the delegate set in onCreate. Text with "yhcmslog-" starts a login handshake, "yhvod-" opens a
 * video, text starting with "http" opens a web page, and anything else is shown in a dialog. The
 * `code` field keeps the login token between the scan and onActivityResult, so a user who must
 * sign in first can still finish the handshake.
 */
package com.valretro.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.gyf.immersionbar.ImmersionBar
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.GetDialog
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import vipys.xcapp.apk.R

class QrCodeActivity : BaseActivity(), QRCodeView.Delegate {
    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> finish()
        }
    }


    /**
     * Login token taken from the last "yhcmslog-" scan, read again in onActivityResult after
     * sign-in.
     */
    var code: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContentView(R.layout.activity_qr_code)


        ImmersionBar.with(this).fitsSystemWindows(true)

            .statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init()




        val top_title: TextView = findViewById(R.id.top_title)
        top_title.text = "扫一扫"


        findViewById<ZBarView>(R.id.zbarview).setDelegate(this)


        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())


        // Recognition and the scan frame are turned on here, but the camera only opens in onStart,
        // which runs after onCreate.
        findViewById<ZBarView>(R.id.zbarview).startSpotAndShowRect()

    }


    override fun getStateView(): View? {
        return null
    }


    override fun onStart() {
        super.onStart()
        findViewById<ZBarView>(R.id.zbarview).startCamera()
    }


    override fun onStop() {
        // Paired with startCamera in onStart, so the camera is held only while the screen is
        // visible; it is stopped before the superclass call.
        findViewById<ZBarView>(R.id.zbarview).stopCamera()
        super.onStop()
    }


    override fun onDestroy() {
        findViewById<ZBarView>(R.id.zbarview).onDestroy()
        super.onDestroy()
    }


    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        Logger.i("onCameraAmbientBrightnessChanged", isDark.toString())

    }


    override fun onScanQRCodeOpenCameraError() {
        Logger.i("onScanQRCodeOpenCameraError", "打开摄像头错误")
    }


    override fun onScanQRCodeSuccess(result: String?) {

        if (result == null || result.isEmpty()) return
        Logger.i("result", result)


        // Branches are tested in order, so text holding both markers takes the login path; the
        // token is everything after the first '-' anywhere in the text, e.g. "yhcmslog-ab12" gives
        // "ab12".
        if (result.contains("yhcmslog-")) {
            code = result.substring(result.indexOf("-") + 1, result.length)
            Logger.i("result-code", code)
            // If no one is signed in, the token waits in `code` and onActivityResult submits it
            // when the login screen returns with request code 123.
            if (QUtils.user.isLogin) qrcodeInit(code) else startActivityForResult(
                Intent(
                    mActivity,
                    LoginActivity::class.java
                ), 123
            )


        } else if (result.contains("yhvod-")) {
            // Unless the text after the first '-' is a whole number, scanning starts again. For
            // example, "yhvod-42" gives 42.
            val vodId = result.substring(result.indexOf("-") + 1, result.length)
            Logger.i("result-v_id", vodId)
            val videoId = vodId.toIntOrNull() ?: return findViewById<ZBarView>(R.id.zbarview).startSpot()
            startActivity(
                Intent(mActivity, VideoDetailsActivity::class.java).putExtra(
                    "videoId",
                    videoId
                )
            )
            finish()
        } else if (result.startsWith("http")) {
            startActivity(
                Intent(
                    mActivity, H5WebView1::class.java
                ).putExtra("url", result).putExtra(
                    "title", "代理中心"
                )
            )
            finish()
        } else {

            GetDialog.titleMessageTwoDialog(mActivity, "扫码结果", result, "取消", "确定",
                object : GetDialog.OnClick {
                    override fun click(position: Int) {

                        // Position 1 closes the scanner; any other position restarts recognition
                        // so another code can be read.
                        when (position) {
                            1 -> finish()
                            else -> {
                                findViewById<ZBarView>(R.id.zbarview).startSpot()
                            }

                        }


                    }
                })
        }


    }


    //扫码提交
    private fun qrcodeInit(code: String) {
        val map = LinkedHashMap<String, Any?>()
        map["token"] = code
        // On success the scanner hands the same token to QrCodeLoginActivity and closes; on
        // failure it only logs.
        RClient.getImpl(mActivity!!, false)
            .qrcodeInit(map, object : ResponseCallBack<Any>() {
                override fun success(resultBean: Any?) {
                    startActivity(
                        Intent(mActivity, QrCodeLoginActivity::class.java).putExtra(
                            "code", code
                        )
                    )
                    finish()
                }


                override fun fail(msg: String?) {
                    Logger.i("fragmentMine ", "扫码提交异常")
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result does anything: request 123 submits the saved token, and an OK result
        // for any other request shows a login error toast.
        if (resultCode == RESULT_OK) {
            if (requestCode == 123)
                qrcodeInit(code)
            else ToastUtils.showMessage(mActivity, "登录错误")
        }
    }
}
