/*
 * Adapts one Mintegral campaign to NativeAdDataAdapter, reading title, description, icon, image
 * and call-to-action text straight from the campaign. bindAdToView registers the app's clickable
 * views with the handler that loaded the campaign. MtgNativeAdapter reads eventListener to deliver
 * that handler's events. Media binding and lifecycle calls do nothing, and most app facts are
 * fixed values.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.nativead.NativeAdDataAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One Mintegral native ad (campaign) as NativeAdDataAdapter. Binding registers the app's views with the
 * handler that loaded it; MtgNativeListAd passes that handler's clicks and impressions to eventListener.
 * Facts the campaign does not carry return fixed values, as KsNativeAdData does.
 */
public class MtgNativeAdItem implements NativeAdDataAdapter {
    /**
     * The handler that loaded the campaign; views must be registered with this one for its click
     * and impression callbacks to fire.
     */
    private final MBNativeHandler handler;
    final Campaign campaign;
    /**
     * Package-private so the loading adapter can call it on clicks and impressions; it is null
     * until setNativeAdEventListener runs.
     */
    ZjNativeAdEventListener eventListener;

    MtgNativeAdItem(MBNativeHandler handler, Campaign campaign) {
        this.handler = handler;
        this.campaign = campaign;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickableViews) {
        // A null list registers nothing, and the container and layout params are not used here.
        if (clickableViews != null) {
            for (View view : clickableViews) {
                handler.registerView(view, campaign);
            }
        }
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        eventListener = listener;
    }

    @Override public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) { }
    /**
     * -1 and an empty level are returned because no price is known for this ad.
     */
    @Override public int getECPM() { return -1; }
    @Override public String getECPMLevel() { return ""; }
    @Override public String getTitle() { return campaign.getAppName(); }
    @Override public String getDesc() { return campaign.getAppDesc(); }
    @Override public String getIconUrl() { return campaign.getIconUrl(); }
    @Override public String getImgUrl() { return campaign.getImageUrl(); }

    @Override
    public List<String> getImgList() {
        // Always exactly one entry, the campaign's image URL, even when that URL is null.
        List<String> list = new ArrayList<>();
        list.add(campaign.getImageUrl());
        return list;
    }

    /**
     * Fixed at 1 for every campaign, whatever its creative.
     */
    @Override public int getAdPatternType() { return 1; }
    @Override public boolean isAppAd() { return false; }
    @Override public int getAppStatus() { return 0; }
    @Override public double getAppPrice() { return 0; }
    @Override public int getAppScore() { return 0; }
    @Override public long getDownloadCount() { return 0; }
    @Override public int getProgress() { return 0; }
    @Override public void resume() { }
    @Override public void destroy() { }
    @Override public int getPictureWidth() { return 0; }
    @Override public int getPictureHeight() { return 0; }
    @Override public int getVideoDuration() { return 0; }
    @Override public String getCTAText() { return campaign.getAdCall(); }
}
