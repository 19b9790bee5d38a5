package com.zj.zjnews;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjNewsListener;

/**
 * A news article of the feed: the page at the item's "url" extra, under the feed's banner ad, with the feed's
 * interstitial shown once it has loaded. The ads' errors and clicks go to the feed's ZjNewsListener.
 */
public class ZjNewsItemActivity extends Activity {
    /** Set by ZjNewsFragment before it opens an article. */
    public static ZjNewsListener adListener;
    private ZjInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zj_news_item_page);
        ((WebView) findViewById(R.id.zj_webView_news_item)).loadUrl(getIntent().getStringExtra("url"));
        if (!TextUtils.isEmpty(NewsConfig.bannerId)) {
            new ZjBannerAd(this, NewsConfig.bannerId, new NewsAdEvents(adListener, "banner:" + NewsConfig.bannerId),
                    (ViewGroup) findViewById(R.id.zj_bannerContainer)).loadAD();
        }
        if (!TextUtils.isEmpty(NewsConfig.intertitalId)) {
            interstitialAd = new ZjInterstitialAd(this, NewsConfig.intertitalId, new NewsAdEvents(adListener, "interstitial:" + NewsConfig.intertitalId) {
                @Override
                public void onZjAdLoaded() {
                    interstitialAd.showAd();
                }
            });
            interstitialAd.loadAd();
        }
    }
}
