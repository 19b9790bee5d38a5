/*
 * Holds one feed ad item built by ZjDspFeedAdProvider and turns it into a view on demand. The
 * provider sets the item and size through package-private setters. The caller sets a listener and
 * calls render, which builds a render object, renders it against the activity and, when a view
 * results, reports show and render success. getAdView then returns that view, or null before
 * render.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspAdRender;
import com.zj.zjdsp.adCore.render.ZjDspFeedAdRender;

import java.lang.ref.WeakReference;
import java.util.List;

public class ZjDspFeedAd extends ZjDspAd {

    ZjDspAdItemData adItem;

    ZjDspFeedAdRender adRender;
    ZjDspFeedAdListener adListener;
    ZjDspSize adSize;

    protected ZjDspFeedAd(Activity activity, String zjPlaceId) {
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
        // The field is read once into a local, so the null check and the call use the same object.
        ZjDspAdRender render = adRender;
        if (render != null) {
            return render.getAdView();
        }
        return null;
    }


    /**
     * 渲染广告，如果想自己实现View的绘制，可以使用getAdView()返回的view自己实现
     * <p>
     * 注意：需要在render 后再获取view 进行显示！否则view 为null
     */
    public void render() {
        // Render work happens only on the first call. A later call finds adRender already set and
        // does nothing, even if the first call produced no view.
        if (adRender == null) {
            adRender = new ZjDspFeedAdRender(adItem, reference, new WeakReference<>(this), adListener);
            adRender.render(getActivity());
            // When no view results, neither callback fires and no failure is reported from this
            // method.
            if (adRender.getAdView() != null) {
                if (adListener != null) {
                    // onFeedAdShow is always delivered before onFeedAdRenderSucceed, and both
                    // receive this ad.
                    adListener.onFeedAdShow(this);
                }
                if (adListener != null) {
                    adListener.onFeedAdRenderSucceed(this, adRender.getAdView());
                }
            }
        }
    }


    void setAdItem(ZjDspAdItemData adItem) {
        this.adItem = adItem;
    }

    public void setAdListener(ZjDspFeedAdListener adListener) {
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
    protected ZjDspFeedAd(Activity activity, String zjPlaceId, String placeId) {
        super(activity, zjPlaceId, placeId);
    }
}
