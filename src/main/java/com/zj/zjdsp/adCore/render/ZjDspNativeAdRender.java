/*
 * Wires click and show callbacks onto a host ViewGroup supplied by the caller instead of inflating
 * its own layout, so getAdView stays null. setViewGroup must be called before render. A tap on
 * that group reports the click and calls onAdClicked with the owning native ad.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

public class ZjDspNativeAdRender extends ZjDspAdRender {
    ZjDspNativeAdListener adListener;
    protected WeakReference<ZjDspNativeAd> parentReference;
    ViewGroup viewGroup;
    public ZjDspNativeAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference,WeakReference<ZjDspNativeAd> parentReference,ZjDspNativeAdListener adListener) {
        super(adItemData,reference);
        this.parentReference = parentReference;
        this.adListener = adListener;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public void adStateChanged(String state) {
    }

    @Override
    public void onClick(View v) {
        executeClickAction();
        if (adListener != null) {
            adListener.onAdClicked(parentReference.get());
        }
    }

    @Override
    public void render(Context context) {
        // The whole host group becomes the click target.
        viewGroup.setOnClickListener((View.OnClickListener)this);
        if (adListener != null) {
            // Show is signalled at render time; the parent may be null once collected.
            adListener.onAdShow(parentReference.get());
        }
    }

}
