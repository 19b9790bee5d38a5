/*
 * Requests a single banner ad and shows it in a container supplied by the caller. loadAd starts
 * the server request through the base class. When the load completes, the first returned item is
 * wrapped in a banner render, rendered against the activity, reported to the listener as loaded,
 * and then shown in bannerContainer. A failed request reaches the listener as onBannerAdError. The
 * container can come from the constructor or from setBannerContainer, but only the value held when
 * the load completes is passed to show.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspBannerAdRender;

import java.util.List;

public class ZjDspBannerAd extends ZjDspAd {

    ZjDspBannerAdRender adRender;
    ZjDspBannerAdListener adListener;
    ViewGroup bannerContainer;

    protected ZjDspBannerAd(Activity activity, String zjPlaceId, String placeId, ZjDspBannerAdListener listener) {
        this(activity, zjPlaceId, placeId, listener, null);
    }

    public void loadAd() {
        loadAdDataFromServer();
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> responseAdList) {
        // Only the first returned item is used, and any further items are ignored.
        adRender = new ZjDspBannerAdRender(responseAdList.get(0), reference, adListener);
        adRender.render(getActivity());
        // The loaded callback fires after render and before show, so the listener hears of it
        // before the banner is placed in the container.
        sendBannerAdLoaded();
        adRender.show(bannerContainer);
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adListener != null) {
            adListener.onBannerAdError(error);
        }
    }

    void sendBannerAdLoaded() {
        if (adListener != null) {
            adListener.onBannerAdLoaded();
        }
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    /**
     * @param activity                     activity 对象
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     * @param listener                     广告监听器
     * @param bannerContainer              展示 banner 的容器
     */
    public ZjDspBannerAd(Activity activity, String zjPlaceId, String placeId, ZjDspBannerAdListener listener, ViewGroup bannerContainer) {
        super(activity, zjPlaceId, placeId);
        this.adType = "Banner";
        this.adListener = listener;
        this.bannerContainer = bannerContainer;
    }


}
