/*
 * Fills a banner container with a single KsAdSDK feed ad and maps the feed ad's events onto the
 * BannerAd callbacks. loadAD builds a one-ad scene from posId and sends the request. onFeedAdLoad
 * takes the first ad, makes the container visible, reports the load, registers for clicks and
 * shows, and replaces the container's children with the ad view. A dislike empties and hides the
 * container and reports a close.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.base.BannerAd;

import java.util.List;

public class FeedBannerAd extends BannerAd implements KsFeedAd.AdInteractionListener, KsLoadManager.FeedAdListener {
    private KsFeedAd feedAd;
    private boolean loading;
    private final static String TAG = "a";

    public FeedBannerAd(Activity activity, String adId, ZjBannerAdListener adListener) {
        super(activity, adId, adListener);
    }

    public FeedBannerAd(Activity activity, String adId, ZjBannerAdListener adListener, ViewGroup container) {
        super(activity, adId, adListener, container);
    }
    // 创建广告请求参数
    private void requestFeedAd() {
        loading = true;
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                    .adNum(1)
                    .build();
            KsAdSDK.getLoadManager().loadFeedAd(scene, this);
        } catch (Exception e) {
            // Parse and request failures are reported as error -1 with the exception message;
            // String.valueOf turns a missing message into the text "null".
            onZjAdError(new ZjAdError(-1, String.valueOf(e.getMessage())));
        }
    }
    @Override
    public void loadAD() {
        requestFeedAd();
    }

    @Override
    public void onAdClicked() {
        onZjAdClicked();
    }

    @Override
    public void onAdShow() {
        onZjAdShow();
    }

    @Override
    public void onDislikeClicked() {
        // A close is reported only while the container still holds a view, so a second dislike
        // does nothing.
        if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
            bannerContainer.setVisibility(View.GONE);
            onZjAdClosed();
        }
    }


    @Override
    public void onError(int code, String msg) {
        onZjAdError(new ZjAdError(code, msg));
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        if (list == null || list.isEmpty()) {
            // A null or empty list is reported as error 99999 and leaves the container untouched.
            onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        if (bannerContainer.getVisibility() != View.VISIBLE) bannerContainer.setVisibility(View.VISIBLE);
        // Only the first ad is used; any others in the list are ignored.
        feedAd = list.get(0);
        onZjAdLoaded();
        feedAd.setAdInteractionListener(this);
        View feedView = feedAd.getFeedView(getActivity());
        // If the SDK returns no view, the container keeps its previous children, although the load
        // has already been reported.
        if (feedView != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(feedView);
        }
    }
}
