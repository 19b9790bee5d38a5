/*
 * Holds one native ad item built by ZjDspNatvieAdProvider, exposes its text and image values, and
 * draws it into a container supplied by the caller. bindView stores the container and calls
 * render. render creates a render object only while none exists, hands it the container and
 * renders against the activity. Without a container, render reports onAdFail and keeps nothing.
 * The getters read directly from the item, so setAdItem must have run first.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspAdRender;
import com.zj.zjdsp.adCore.render.ZjDspNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZjDspNativeAd extends ZjDspAd {

    ZjDspAdItemData adItem;

    ZjDspNativeAdRender adRender;
    ZjDspNativeAdListener adListener;
    ZjDspSize adSize;

    /**
     * Nothing in this class assigns these public fields. The getters below read from the item
     * instead.
     */
    public String title;
    public String desc;
    public String logo;
    public String image;
    public String image_thumb;

    public ViewGroup viewGroup;

    public void bindView(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        // Rendering starts at once. After a render object exists, a second bindView with another
        // container stores it but does not render again.
        render();
    }

    protected ZjDspNativeAd(Activity activity, String zjPlaceId) {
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
        ZjDspAdRender render = adRender;
        if (render != null) {
            return render.getAdView();
        }
        return null;
    }


    /**
     * 渲染广告，需先通过 bindView 设置容器，容器为空时回调 onAdFail
     */
    public void render() {
        // The render object is created before the container check and is cleared again when no
        // container is set, so onAdFail is reported and a later bindView can still render.
        if (adRender == null) {
            adRender = new ZjDspNativeAdRender(adItem, reference, new WeakReference<>(this), adListener);
            if (viewGroup == null) {
                adRender = null;
                if (adListener != null) {
                    // Error code 10001 is sent with a fixed message. The listener receives it on
                    // every render call made while no container is set.
                    adListener.onAdFail(this, new ZjDspAdError(10001, "\u5bb9\u5668\u4e0d\u53ef\u89c1"));
                }
            } else {
                adRender.setViewGroup(viewGroup);
                adRender.render(getActivity());
            }
        }
    }


    void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(ZjDspNativeAdListener adListener) {
        this.adListener = adListener;
    }

    void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }

    /**
     * This getter, like the four below it, throws NullPointerException if no item has been set.
     */
    public String getTitle() {
        return adItem.title;
    }

    public String getDesc() {
        return adItem.desc;
    }

    public String getLogo() {
        return adItem.logo;
    }

    public String getImage() {
        return adItem.image;
    }

    public String getImage_thumb() {
        return adItem.image_thumb;
    }

    /**
     * @param activity                     activity 对象
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     */
    protected ZjDspNativeAd(Activity activity, String zjPlaceId, String placeId) {
        super(activity, zjPlaceId, placeId);
    }
}
