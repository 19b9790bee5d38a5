package com.zj.zjsdk.js;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.zj.zjsdk.ZjUser;

import org.json.JSONObject;

/**
 * Base of the objects the game page reaches from JavaScript: holds the page's activity, web view and user,
 * and answers the page by calling its callback function (callbackName) with an event and a code.
 */
public class BaseJsBridge {
    protected Context context;
    protected WebView webView;
    protected ZjUser user;
    protected String callbackName = "zjJSSdkCallBack";

    public BaseJsBridge setJSSDKCallBack(Activity activity, WebView webView, ZjUser user) {
        this.context = activity;
        this.webView = webView;
        this.user = user;
        return this;
    }

    public void executeCallBack(String event, String code) {
        if (webView == null) {
            return;
        }
        final String script = "javascript:" + callbackName + "(" + JSONObject.quote(event) + "," + JSONObject.quote(code) + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
