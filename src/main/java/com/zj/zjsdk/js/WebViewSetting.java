/*
 * Configures a game page's WebView. It installs a chrome client whose file chooser holds the
 * page's callback in uploadMessageArray until the activity result comes back.
 */
package com.zj.zjsdk.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Settings of the game page's web view: JavaScript and storage on, links stay in the view, and a file
 * input opens the system chooser (request code 12), whose answer ZjGameActivity hands to uploadMessage(Array).
 */
public class WebViewSetting {
    /**
     * The activity's result handler must match this request code to route the chosen file back.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 12;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // A chooser that is still waiting gets null first, so its page input is not left
                // pending when a new one opens.
                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Offers any MIME type, but only content that can be opened as a stream.
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_RESULT_CODE);
                // Returning true tells the WebView that the app handles the chooser and will
                // answer the callback.
                return true;
            }
        });
    }
}
