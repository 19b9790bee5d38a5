/*
 * Loads the url from the "data" bundle extra into a WebView and shows a full-screen loading dialog
 * until the page finishes. The page calls back through the "android" bridge, and the activity
 * calls page functions through javascript: URLs. It calls get_read_add on pause and finish, and
 * get_refresh on message 3001 or result code 3005. Links whose scheme is not http or https leave
 * the WebView through an ACTION_VIEW intent.
 */
package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.valretro.app.R
import com.valretro.app.ui.base.BaseActivity
import com.valretro.app.ui.view.LoadDialogFragment
import com.valretro.app.utils.H5ClickUtils

class H5WebView : BaseActivity() {
    private var loadDialog: LoadDialogFragment? = null

    override fun addHandler(): String {
        return "h5web"
    }

    /**
     * Posted to the WebView's queue so the script runs on the UI thread after already queued work.
     * It runs on every pause and again from finish, so closing through finish can trigger it
     * twice.
     */
    private fun addReadCecord(){
        findViewById<WebView>(R.id.newWeb_web).post {
            println("保存漫画阅读记录")

            findViewById<WebView>(R.id.newWeb_web).loadUrl("javascript:get_read_add();")
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        // A missing "data" bundle throws here; missing keys fall back to empty strings.
        val bundle = intent.getBundleExtra("data")
        var webTitle = bundle!!.getString("title", "").toString()
        var url = bundle.getString("url", "").toString()
        println("请求网址： $url")
        if (url == "") {
            finish()
        }

        // With no title, both the back button and the title bar are hidden, so the layout offers
        // no way to close the page.
        if (webTitle != "") {
            findViewById<TextView>(R.id.top_title).text = webTitle
            findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        } else {
            findViewById<TextView>(R.id.top_back).visibility = View.GONE
            findViewById<View>(R.id.menu_title).visibility = View.GONE
        }
        // Any earlier dialog is dismissed before a new one is shown; onPageFinished dismisses it
        // again.
        loadDialog?.dismiss()
        loadDialog = LoadDialogFragment()
        loadDialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        loadDialog!!.show(supportFragmentManager, "")

        // Mixed content mode exists only from API 21; compatibility mode lets a secure page load
        // some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.newWeb_web).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE   // android 5  之前没这个功能
        }

        findViewById<WebView>(R.id.newWeb_web).loadUrl(
            url
        )
        findViewById<WebView>(R.id.newWeb_web).addJavascriptInterface(this, "android");

        findViewById<WebView>(R.id.newWeb_web).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<WebView>(R.id.newWeb_web).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.newWeb_web).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(R.id.newWeb_web).settings.blockNetworkImage =
            false    //解决图片不显示
        findViewById<WebView>(R.id.newWeb_web).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.newWeb_web).webChromeClient = WebChromeClient()

        findViewById<WebView>(R.id.newWeb_web).isVerticalScrollBarEnabled = false;

        findViewById<WebView>(R.id.newWeb_web).isHorizontalScrollBarEnabled = false;

        findViewById<WebView>(R.id.newWeb_web).webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Runs for every finished page, not just the first one.
                loadDialog?.dismiss()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                // Returning true consumes the navigation. For example, "tel:123" goes to an
                // ACTION_VIEW intent, and if no app opens it, the exception is swallowed and the
                // tap does nothing. http and https return false, so the WebView loads them itself.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                    }

                    return true
                }
                return false
            }
        }
    }

    /**
     * Called from page scripts as android.UrlCallback(title, url). The WebView invokes it on its
     * bridge thread, not the UI thread.
     */
    @JavascriptInterface
    fun UrlCallback(title: String, url: String) {
        println("$title********************** JS   ***********************************$url")
        H5ClickUtils.fragmentH5Click(mActivity, title, url)
    }

    override fun click(v: View?, arg: Int) {
        when (v!!.id) {
            R.id.top_back -> {
                finish()
            }
        }
    }

    override fun getStateView(): View? {
        return findViewById<View>(R.id.top_view_state)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_web)
        initView()
    }

    override fun dealMessage(msg: Message) {
        super.dealMessage(msg)
        when(msg.what){
            // Message 3001 makes the page refresh itself by calling its get_refresh function.
            3001 ->{
                println("请求H5 的地址  ")
                findViewById<WebView>(R.id.newWeb_web).loadUrl("javascript:get_refresh();")
            }
        }
    }

    override fun onPause() {
        super.onPause()

        addReadCecord()
    }
    /**
     * The read record is queued after super.finish, and any exception from it is swallowed.
     */
    override fun finish() {
        super.finish()
        try {
            addReadCecord()
        }catch (e:Exception){

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The outer switch is on resultCode. RESULT_OK with request 2004 reloads the page, and
        // request 100 does nothing. Result code 3005 triggers get_refresh whatever the request
        // code is.
        when(resultCode){
            RESULT_OK -> {
                when(requestCode){
                    100 ->{
                    }
                    2004 ->{

                        findViewById<WebView>(R.id.newWeb_web).reload()
                    }
                }
            }

            3005 -> {
                findViewById<WebView>(R.id.newWeb_web).post {
                    println("请求H5方法")
                    findViewById<WebView>(R.id.newWeb_web).loadUrl("javascript:get_refresh();")
                }
            }

        }
    }
}
