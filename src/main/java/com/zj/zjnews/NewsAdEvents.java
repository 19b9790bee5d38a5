package com.zj.zjnews;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjNewsListener;

/** An ad of the news module (the feed's, or an article's banner and interstitial): its errors and clicks are the feed's. */
class NewsAdEvents implements ZjNativeExpressAdListener, ZjBannerAdListener, ZjInterstitialAdListener {
    private final ZjNewsListener listener;
    private final String desc;

    NewsAdEvents(ZjNewsListener listener, String desc) {
        this.listener = listener;
        this.desc = desc;
    }

    @Override
    public void onZjAdError(ZjAdError error) {
        if (listener != null) {
            listener.onZjAdError(error);
        }
    }

    @Override
    public void onZjAdClicked() {
        if (listener != null) {
            listener.onZjAdClicked(desc);
        }
    }

    @Override
    public void onZjAdLoaded() {
    }

    @Override
    public void onZjAdShow() {
    }

    @Override
    public void onZjAdClosed() {
    }
}
