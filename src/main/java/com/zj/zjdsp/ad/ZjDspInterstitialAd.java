/*
 * Loads one interstitial ad and lets the caller show it in the current activity, in another
 * activity or as a popup, and close it. loadAd starts the server request. When the load completes,
 * the first item is wrapped in a render object, rendered against the activity, and
 * onInterstitialAdLoaded is reported. The show and close methods do nothing until that render
 * object exists, so they are only effective after the loaded callback.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspInterstitialAdRender;

import java.util.List;

public class ZjDspInterstitialAd extends ZjDspAd {

    ZjDspInterstitialAdRender adRender;
    ZjDspInterstitialAdListener adListener;

    /**
     * @param activity                     activity 对象
     * @param listener                     广告监听器
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     */
    public ZjDspInterstitialAd(Activity activity, ZjDspInterstitialAdListener listener, String zjPlaceId, String placeId) {
        super(activity, zjPlaceId, placeId);
        this.adType = "Interstitial";
        this.adListener = listener;

    }

    public void close() {
        if (adRender != null) {
            adRender.close();
        }
    }

    public void loadAd() {
        loadAdDataFromServer();
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> responseAdList) {
        // Only the first returned item is used. A second completed load replaces the earlier
        // render object.
        adRender = new ZjDspInterstitialAdRender(responseAdList.get(0), reference, adListener);
        adRender.render(getActivity());
        onSplashAdLoaded();
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adListener != null) {
            adListener.onInterstitialAdError(error);
        }
    }

    void onSplashAdLoaded() {
        if (adListener != null) {
            adListener.onInterstitialAdLoaded();
        }
    }

    /**
     * 插屏在当前 activity 中显示
     */
    public void showAd() {
        // This shows the ad in the activity this ad was created with.
        this.showAd(getActivity());
    }

    /**
     * 插屏以弹窗的方式显示
     */
    public void showAsPopup() {
        if (adRender != null) {
            adRender.showAsPopup(getActivity());
        }
    }

    /**
     * 插屏在指定activity中显示
     *
     * @param activity
     */
    public void showAd(Activity activity) {
        if (adRender != null) {
            adRender.showAdIn(activity);
        }
    }

}
