/*
 * Hosts a WebView game page described by the starting Intent's extras. It builds a ZjUser from
 * those extras, registers three JavaScript bridges bound to that user, and loads the URL with the
 * URL itself as Referer. Back actions first step through the page history. When no history
 * remains, it broadcasts a ZJSDK_Message intent with event gameExit, and then the activity closes.
 * File picks started from the page return through onActivityResult, which answers whichever upload
 * callback WebViewSetting holds and then clears it.
 */
package com.zj.zjsdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.zj.zjsdk.js.LollipopFixedWebView;
import com.zj.zjsdk.js.WebViewSetting;
import com.zj.zjsdk.js.ZjJSAdSdk;
import com.zj.zjsdk.js.ZjJSAppSdk;
import com.zj.zjsdk.js.ZjJSSdk;

import java.util.HashMap;
import java.util.Map;

public class ZjGameActivity extends AppCompatActivity {

    private static final String TAG = ZjSdkManager.class.getSimpleName();

    private ActionBar actionBar;
    private LollipopFixedWebView webView;
    /**
     * Configured in onCreate and read later for its pending file-upload callbacks, so it must
     * exist before any activity result arrives.
     */
    WebViewSetting webViewSetting;
    /**
     * Set to true whenever a back action steps through the page history instead of leaving.
     */
    boolean isGoBack = false;

    /**
     * Time in milliseconds of the latest hardware-back step within the page; it stays 0 until one
     * happens.
     */
    private long resumeTime = 0;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zj_activity_game);
        actionBar = getSupportActionBar();
        // 展示返回键
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("");

        webView = (LollipopFixedWebView) findViewById(R.id.zj_gm_webView);
        webViewSetting = new WebViewSetting();
        webViewSetting.initWebView(this, webView);

        // Expects the starting Intent to carry extras; absent strings read as null and an absent
        // uIntegral reads as 0.
        Bundle bundle = getIntent().getExtras();
        String uId = bundle.getString("uId");
        String uName = bundle.getString("uName");
        String uAvatar = bundle.getString("uAvatar");
        int uIntegral = bundle.getInt("uIntegral");
        bundle.getString("ext");
        String url = bundle.getString("url");
        String adId = bundle.getString("adId");
        bundle.getString("appId");
        bundle.getString("ptype");
        String deviceid = bundle.getString("deviceid");
        ZjUser user = new ZjUser(uId, uName, uAvatar, uIntegral,deviceid);
        // The ad ID reaches the bridges through the user's ext field, replacing its empty default.
        user.ext = adId;
        // Each bridge gets this activity, the WebView and the same user, and page scripts reach
        // them by the names given here.
        webView.addJavascriptInterface(new ZjJSSdk().setJSSDKCallBack(this, webView, user), "ZjJSSdk");
        webView.addJavascriptInterface(new ZjJSAdSdk().setJSSDKCallBack(this, webView, user), "ZjJSAdSdk");
        webView.addJavascriptInterface(new ZjJSAppSdk().setJSSDKCallBack(this, webView, user), "ZjJSAppSdk");
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", url);
        webView.loadUrl(url, extraHeaders);
    }

    /*************************** 退出清理 ***************************/
    /** 释放WebView资源 */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading an empty document first stops the current page before the view is detached
            // and destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewGroup parent = (ViewGroup) webView.getParent();
            // Requires the WebView to still have a parent in the layout when the activity is
            // destroyed.
            parent.removeView(webView);
            webView.destroy();
            // Clearing the field makes a repeated call skip this block.
            webView = null;
        }
        super.onDestroy();
    }
    /** WebView退出游戏 */
    private void gameExit(Boolean exit) {
        // With exit false the activity also finishes here. With true, closing is left to the
        // default back-key handling in onKeyDown.
        Intent intent = new Intent();
        intent.setAction("ZJSDK_Message");
        intent.putExtra("event", "gameExit");
        this.sendBroadcast(intent);

        if (!exit) {
            finish();
        }
    }
    /*************************** 物理返回键监听 ***************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with page history steps back and consumes the key. Back without history broadcasts
        // the exit, then lets the default handling perform the normal back action. Other keys go
        // straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            isGoBack = true;
            resumeTime = System.currentTimeMillis();
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                gameExit(true);
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    // 上传文件回调码
    private final static int FILE_CHOOSER_RESULT_CODE = 12;

    /**
     * With RESULT_OK, every ClipData item's Uri is collected, but a non-null data string replaces
     * them with a single Uri. A cancel or a missing Intent passes null. For example, two files in
     * ClipData and no data string give a two-element array.
     */
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        WebViewSetting webFileChooseUtil = webViewSetting;
        // Ignores other request codes and the case where no multi-file callback is waiting.
        if (requestCode != FILE_CHOOSER_RESULT_CODE || webFileChooseUtil.uploadMessageArray == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        webFileChooseUtil.uploadMessageArray.onReceiveValue(results);
        // Clearing after the answer keeps a later result from reaching a callback that was already
        // answered.
        webFileChooseUtil.uploadMessageArray = null;
    }

    /**
     * Routes a file-chooser result to whichever upload callback is pending, preferring the
     * Uri-array one. The single-Uri callback gets intent.getData() only on RESULT_OK, and null
     * otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        WebViewSetting webFileChooseUtil = webViewSetting;
        if (requestCode != FILE_CHOOSER_RESULT_CODE || (webFileChooseUtil.uploadMessage == null && webFileChooseUtil.uploadMessageArray == null)) {
            return;
        }

        Uri result = null;
        if (intent != null && resultCode == RESULT_OK)
            result = intent.getData();

        if (webViewSetting.uploadMessageArray != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (webFileChooseUtil.uploadMessage != null) {
            webFileChooseUtil.uploadMessage.onReceiveValue(result);
            // Cleared so each pending single-file callback is answered once.
            webFileChooseUtil.uploadMessage = null;
        }
    }

    /*************************** 顶部ActionBar返回监听 ***************************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow steps back through the page history; with none left, it
        // broadcasts the exit and finishes the activity. Unlike hardware back, it does not record
        // resumeTime.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (webView.canGoBack()) {
                    isGoBack = true;
                    webView.goBack();
                    return true;
                } else {
                    gameExit(false);
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
