/*
 * Shows the page named by the "url" extra, with the "title" extra as its heading, and keeps a
 * full-screen loading dialog up until a page finishes. Every navigation stays inside the WebView
 * and is logged. Pinch zoom is enabled. The page can close the activity by calling
 * for_android.finish() through the bridge object.
 */
package com.valretro.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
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
import com.valretro.app.utils.Logger

class H5WebView1 : BaseActivity() {
    private var loadDialog: LoadDialogFragment? = null


    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        findViewById<TextView>(R.id.top_back).setOnClickListener(MyClick())
        findViewById<TextView>(R.id.top_title).text =
            intent.getStringExtra("title")
        var url = intent.getStringExtra("url")
        if (url == "") {
            finish()
        }

        // The dialog is assigned here, before loadUrl, which onPageFinished relies on when it
        // dismisses it with !!.
        loadDialog?.dismiss()
        loadDialog = LoadDialogFragment()
        loadDialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        loadDialog!!.show(supportFragmentManager, "")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.newWeb_web).settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE   // android 5  之前没这个功能
        }

        findViewById<WebView>(R.id.newWeb_web).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<WebView>(R.id.newWeb_web).settings.javaScriptEnabled =
            true
        findViewById<WebView>(R.id.newWeb_web).settings.javaScriptCanOpenWindowsAutomatically =
            true
        findViewById<WebView>(R.id.newWeb_web).settings.blockNetworkImage =
            false    //解决图片不显示
        findViewById<WebView>(R.id.newWeb_web).settings.domStorageEnabled =
            true
        // Built-in zoom controls together with zoom support let the user pinch-zoom the page.
        findViewById<WebView>(R.id.newWeb_web).settings.builtInZoomControls =
            true
        findViewById<WebView>(R.id.newWeb_web).settings.setSupportZoom(true); //是否可以缩放，默认true
        findViewById<WebView>(R.id.newWeb_web).webChromeClient = WebChromeClient()

        findViewById<WebView>(R.id.newWeb_web).isVerticalScrollBarEnabled = false;
        // Registered before loadUrl so the bridge already exists when the first page's scripts
        // run.
        findViewById<WebView>(R.id.newWeb_web).addJavascriptInterface(InJavaScriptForAndroid(), "for_android");
        findViewById<WebView>(R.id.newWeb_web).isHorizontalScrollBarEnabled = false;
        findViewById<WebView>(R.id.newWeb_web).webViewClient = object : WebViewClient() {

            // Runs for every finished page and does not call super.
            override fun onPageFinished(view: WebView?, url: String?) {
                loadDialog!!.dismiss()
                Logger.i("onPageFinished", "加载完成...." + url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.i("onPageStarted", "3333请求的网址" + url)
            }

            // Returning false for every URL keeps all navigation, whatever its scheme, inside the
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Logger.i("shouldOverrideUrlLoading", "网址" + url)
                return false
            }
        }
        // Called last so that every setting, client and bridge above applies to the first load.
        findViewById<WebView>(R.id.newWeb_web).loadUrl(url!!)
    }

    // 供页面中的 JS 关闭当前页面
    inner class InJavaScriptForAndroid {
        @JavascriptInterface
        fun finish() {
            // Script calls arrive on the WebView's bridge thread. this@H5WebView1 targets the
            // activity's finish, not this method.
            this@H5WebView1.finish()
        }
    }


    /**
     * top_back is the only handled view, and it closes the screen.
     */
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
}
