package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment

import com.valretro.app.R
import com.valretro.app.bean.AgreementBean
import com.valretro.app.net.RClient
import com.valretro.app.net.ResponseCallBack
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.LoadDialogFragment
import com.valretro.app.utils.QUtils
import com.valretro.app.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_new_web.*

class NewWebView2 : BaseActivity() {

    private lateinit var page_type: String
    private var loadDialog: LoadDialogFragment? = null


    // Posts type and the app name via RClient.appInit and renders the returned txt as HTML with no
    // base URL; a failure is ignored.
    private fun getData( type: String) {
        val map = mutableMapOf<String, Any?>()
        map["type"] = type
        map["appname"] = getString(R.string.app_name)
        RClient.getImpl(mActivity)
            .appInit(map, object : ResponseCallBack<AgreementBean>() {
                override fun success(resultBean: AgreementBean?) {

                    findViewById<WebView>(R.id.newWeb_web).loadDataWithBaseURL(null, resultBean!!.txt, "text/html", "utf-8", null);

           }

                override fun fail(msg: String?) {

                }
            })
    }




    // Page script calls this as android.PayCallback(...); after printing the argument it shows a
    // success toast, sets RESULT_OK for the caller and closes the screen.
    @JavascriptInterface
    fun PayCallback(base: String) {
        println("********************** JS   ***********************************" + base)
        ToastUtils.showMessage(mActivity, "开通成功！")

        setResult(RESULT_OK)
        finish()


    }

    // Only the back view acts; a null view throws at v!!.
    override fun click(v: View?, index: Int) {
        if (v!!.id == vipys.xcapp.apk.R.id.top_back) {
            finish()
        }
    }

    override fun getStateView(): View? {
        return findViewById(R.id.top_view_state)
    }

    //JS传回来的分享信息
    @JavascriptInterface
    fun inviteCallback(con: String, url: String) {
        // Here the share text and link are only printed; no share is opened.
        println(con + " JSweb拿到的" + url)

    }


    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_web)

        //绑定返回按钮点击事件

        top_back.setOnClickListener(MyClick())
        // Missing extras turn into the text "null" here, so the title reads "null" and page_type
        // matches no branch.
        top_title.text =  intent.getStringExtra("title").toString()
        page_type = intent.getStringExtra("type").toString()
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          newWeb_web.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
       }

      when (page_type) {
            "privacy","agreement","copyright"->{
                // Only "privacy" uses privacy_url; the other two types share agreement_url, and
                // initBean must be loaded first or !! throws.
                val url: String? =  if(page_type=="privacy"){ QUtils.initBean!!.privacy_url }else{
                    QUtils.initBean!!.agreement_url
                }
           findViewById<WebView>(R.id.newWeb_web).loadUrl(url)
            }

            "youmeng"->{
                var url = intent.getStringExtra("url")
                // A "youmeng" page without a "url" extra throws at url!!.
                findViewById<WebView>(R.id.newWeb_web).loadUrl(url!!)
            }

       }

      
        if (loadDialog != null) {
            loadDialog!!.dismiss()
        }
        loadDialog = LoadDialogFragment()
        loadDialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        loadDialog!!.show(supportFragmentManager, "")
        // Makes PayCallback and inviteCallback callable from page script as "android".
        newWeb_web.addJavascriptInterface(this, "android")
        //设置适应屏幕
        newWeb_web.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        newWeb_web.settings.javaScriptEnabled = true//允许js
        newWeb_web.settings.javaScriptCanOpenWindowsAutomatically = true    //允许js弹出窗口
        newWeb_web.settings.blockNetworkImage = false
        newWeb_web.webChromeClient = WebChromeClient()
        // Returning true consumes every long press, so the WebView's own long-press handling, such
        // as text selection, does not run.
        newWeb_web.setOnLongClickListener {
            true
        }
        newWeb_web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                // http and https stay in the WebView; any other scheme is opened by the system
                // through ACTION_VIEW.
                return if (url.startsWith("http:") || url.startsWith("https:")) {
                    false
                } else {
                    try {
                        val in1 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(in1)
                        true
                    } catch (e: Exception) {
                        // If no app handles the scheme the exception is dropped, and returning
                        // true still stops the WebView from loading it.
                        true
                    }
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (loadDialog != null) {
                    loadDialog!!.dismiss()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (newWeb_web != null) {
            newWeb_web.destroy()
        }
    }
}
