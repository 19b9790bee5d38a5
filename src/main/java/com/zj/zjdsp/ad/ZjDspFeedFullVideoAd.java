/*
 * Holds one full-screen video feed ad item built by ZjDspFeedFullVideoAdProvider and renders it on
 * demand. The provider sets the item and size through package-private setters. The caller sets a
 * listener and calls render, which creates the render object on first use, renders it against the
 * activity and reports onRenderSuccess when a view results. getAdView returns that view, or null
 * before render.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspFeedFullVideoAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZjDspFeedFullVideoAd extends ZjDspAd {

    ZjDspAdItemData adItem;

    ZjDspFeedFullVideoAdRender adRender;
    ZjDspFeedFullVideoAdListener adListener;
    ZjDspSize adSize;

    protected ZjDspFeedFullVideoAd(Activity activity, String zjPlaceId) {
        super(activity, zjPlaceId);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> responseAdList) {

    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {

    }

    /**
     * @return 返回渲染后的广告 view
     * <p>
     * 注意：需要在render 后再获取view 进行显示！否则view 为null
     */
    public View getAdView() {
        if (adRender != null) {
            return adRender.getAdView();
        }
        return null;
    }


    /**
     * 渲染广告，如果想自己实现View的绘制，可以使用getAdView()返回的view自己实现
     * <p>
     * 注意：需要在render 后再获取view 进行显示！否则view 为null
     */
    public void render() {
        // The render object is created only once, but rendering runs on every call. Calling render
        // twice renders the same object twice and reports success again whenever a view results.
        if (adRender == null) {
            adRender = new ZjDspFeedFullVideoAdRender(adItem, reference, new WeakReference<>(this), adListener);
        }
        if (adRender != null) {
            adRender.render(getActivity());
            if (adRender.getAdView() != null) {
                if (adListener != null) {
                    // Width and height are passed as 0 rather than as measured sizes.
                    adListener.onRenderSuccess(adRender.getAdView(), 0.0F, 0.0F);
                }
            }
        }
    }


    void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(ZjDspFeedFullVideoAdListener adListener) {
        this.adListener = adListener;
    }

    void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }


    /**
     * @param activity                     activity 对象
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     */
    protected ZjDspFeedFullVideoAd(Activity activity, String zjPlaceId, String placeId) {
        super(activity, zjPlaceId, placeId);
    }
}
