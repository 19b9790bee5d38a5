/*
 * Loads Pangle draw-feed ads for one position id and hands them to the caller as
 * ZjNativeFullVideoFeedAd objects. loadAd checks the loading flag. requestDrawAds makes sure the
 * Pangle SDK is initialised, then sends the AdSlot request with this object as the listener. The
 * SDK then calls back onDrawFeedAdLoad or onError, and each of these clears the flag. Each
 * returned TTDrawFeedAd is wrapped in a DrawFeedAdWrapper before the list reaches the listener.
 */
package com.zj.zjsdk.draw.feed;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;
import com.zj.zjsdk.nativead.NativeFullVideoFeedBase;
import com.zj.zjsdk.pangle.PangleAdManager;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdLoader extends NativeFullVideoFeedBase implements TTAdNative.DrawFeedAdListener {

    private PangleAdManager sdkManager;
    private boolean loading = false;

    public DrawFeedAdLoader(Activity activity, String posId, ZjNativeFullVideoFeedListener adItemListener) {
        super(activity, posId, adItemListener);
        sdkManager = PangleAdManager.create(activity);
    }

    /**
     * When initSdk reports false, the listener gets a fixed error code and loading stays false, so
     * a later loadAd call can try again.
     */
    private void requestDrawAds(int numToLoadOnce) {
        if (!sdkManager.initSdk(activity)) {
            //提示未完成初始化
            if (adListener != null) {
                ZjAdError e = new ZjAdError(999985, "SDK初始化尚未完成！");
                adListener.onZjAdError(e);
            }
        } else {
            loading = true;

            String log = "onZjAdError";
            log += ".posId=" + posId;
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setAdCount(numToLoadOnce)
                    .build();
            //请求广告
            sdkManager.ttAdNative.loadDrawFeedAd(adSlot, this);
        }
    }

    @Override
    public void loadAd() {
        loadAd(1);
    }

    @Override
    public void loadAd(int numToLoadOnce) {
        // Calls made while a request is pending are dropped, not queued, so their requested count
        // is ignored.
        if (!loading) {
            requestDrawAds(numToLoadOnce);
        }
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        loading = false;
        // A null or empty list clears loading but delivers neither ads nor an error.
        if (list != null && !list.isEmpty()) {
            List<ZjNativeFullVideoFeedAd> zjList = new ArrayList<>();
            for (TTDrawFeedAd ad : list) {
                DrawFeedAdWrapper adWrapper = new DrawFeedAdWrapper(ad);
                zjList.add(adWrapper);
            }
            if (adListener != null) {
                adListener.onZjNativeFullVideoFeedAdDataLoaded(zjList);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        loading = false;
        if (adListener != null) {
            ZjAdError error = new ZjAdError(code, message);
            adListener.onZjAdError(error);
        }
    }
}
