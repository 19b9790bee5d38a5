/*
 * Shows a full-screen WebView that loads the game page whose address comes from
 * QUtils.initBean.game_url. initView sets up the WebView settings first: JavaScript and DOM
 * storage on, cache-first loading, a wide viewport with zoom, and mixed content allowed. It then
 * starts loading the URL and attaches a WebViewClient that logs when each page starts and
 * finishes. Links that are not http(s) are kept out of the WebView.
 */
package com.valretro.app.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.valretro.app.R
import com.valretro.app.ui.base.BaseFragment
import com.valretro.app.utils.Logger
import com.valretro.app.utils.QUtils

class FragmentGame : BaseFragment() {

    override fun getLayout(): Int {
        return R.layout.fragment_menu_game
    }

    override fun initData() {
        super.initData()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(rootView: View) {
        // The mixed-content setting needs API 21 or higher, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            rootView.findViewById<WebView>(R.id.webview).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;
        }
        val webSettings: WebSettings = rootView.findViewById<WebView>(R.id.webview).settings
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.blockNetworkImage = false
        webSettings.domStorageEnabled = true
        // A cached copy is used even if it has expired; the network is used only when nothing is
        // cached.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // useWideViewPort together with loadWithOverviewMode zooms the page out to fit its full
        // width on the screen.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.loadsImagesAutomatically = true
        rootView.findViewById<WebView>(R.id.webview).webChromeClient = WebChromeClient()
        // An empty game_url skips loading and leaves the WebView blank.
        if (QUtils.initBean!!.game_url!!.length > 0){
            rootView.findViewById<WebView>(R.id.webview)?.loadUrl(QUtils.initBean!!.game_url)
        }
        rootView.findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.i("onPageFinished", "加载完成...." + url)
                super.onPageFinished(view, url)
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Logger.i("onPageStarted", "3333请求的网址" + url)
            }
            // Only http(s) links are loaded inside the WebView
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return !(url.startsWith("http:") || url.startsWith("https:"))
            }
        }
    }

    override fun click(v: View?, arg: Int) {
        when(v!!.id){

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
