/*
 * Each loadAD puts a new Baidu AdView for the ad place into the banner container, destroying and
 * removing any earlier one. The view's events go on to the base banner's onZj callbacks, and
 * closing empties the container.
 */
package com.zj.zjsdk.e.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.base.BannerAd;

import org.json.JSONObject;

/** The Baidu banner: a new AdView for the ad place, the width of the screen, put into the banner container on each load. */
public class BdBannerAdapter extends BannerAd implements AdViewListener {
    private AdView adView;

    public BdBannerAdapter(Activity activity, String posId, ZjBannerAdListener listener) {
        super(activity, posId, listener);
    }

    public BdBannerAdapter(Activity activity, String posId, ZjBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, posId, listener, bannerContainer);
    }

    @Override
    public void loadAD() {
        // As with the other banners, nothing is requested without a container.
        if (bannerContainer == null) {
            return;
        }
        if (adView != null) {
            // The previous view is destroyed before its replacement is made.
            adView.destroy();
        }
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        adView = new AdView(getActivity(), posId);
        adView.setListener(this);
        // Clears anything left in the container, including an earlier AdView.
        bannerContainer.removeAllViews();
        // The height is 3/20 of the screen width: a 1080-pixel width gives round(162.0) = 162
        // pixels.
        bannerContainer.addView(adView, new ViewGroup.LayoutParams(width, Math.round(width * 3 / 20F)));
    }

    @Override public void onAdReady(AdView view) { onZjAdLoaded(); }
    @Override public void onAdShow(JSONObject info) { onZjAdShow(); }
    @Override public void onAdClick(JSONObject info) { onZjAdClicked(); }

    @Override
    public void onAdFailed(String reason) {
        // Failures carry code 0 along with the SDK's reason text.
        onZjAdError(new ZjAdError(0, reason));
    }

    @Override public void onAdSwitch() { }

    @Override
    public void onAdClose(JSONObject info) {
        // The container is emptied before the listener hears of the close.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        onZjAdClosed();
    }
}
