/*
 * Reads the ad data from the starting intent and loads adAction.page in a WebView with JavaScript
 * on. It reports through ZjDspReport each page start, each main-frame error, and the close when
 * the page is torn down. If no page is given, it reports the failure and finishes without creating
 * a WebView.
 */
package com.zj.zjdsp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

/**
 * The landing page of an H5 ad: shows adAction.page in a WebView and reports the page events.
 */
public class ZjDspPageActivity extends Activity {
    ZjDspAdItemData adItemData;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad must arrive as the serializable extra "adData".
        adItemData = (ZjDspAdItemData) getIntent().getSerializableExtra("adData");
        // A null ad, a null action or a null page all count as "no page" and end the activity
        // here.
        if (adItemData == null || adItemData.adAction == null || adItemData.adAction.page == null) {
            ZjDspReport.eventReport(adItemData, ZjDspReport.EVENT_PAGE_OPEN_FAIL, "no page");
            finish();
            return;
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reported for every page that starts loading, including redirects and links the
                // user follows.
                ZjDspReport.eventReport(adItemData, ZjDspReport.EVENT_PAGE_OPEN, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only a failure of the page itself is reported; failures of its images or scripts
                // are ignored.
                if (request.isForMainFrame()) {
                    ZjDspReport.eventReport(adItemData, ZjDspReport.EVENT_PAGE_OPEN_FAIL, String.valueOf(error.getDescription()));
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(adItemData.adAction.page);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and leaves the activity only when there is
        // none left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView stays null when onCreate returned early, so the close is reported only for a
        // page that was shown.
        if (webView != null) {
            ZjDspReport.eventReport(adItemData, ZjDspReport.EVENT_PAGE_CLOSE);
            webView.destroy();
        }
        super.onDestroy();
    }
}
