/*
 * Loads a batch of Pangle express draw ads and hands each one to the listener, wrapped in
 * TtExpressFeedFullVideoAd, for the caller to render. The loading flag blocks overlapping requests
 * and is cleared by either Pangle callback. The accepted size comes from viewSize in dp, or else
 * from the whole screen in dp through ScreenUtil.
 */
package com.zj.zjsdk.platform.pangle.express;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdBase;
import com.zj.zjsdk.pangle.PangleAdManager;
import com.zj.zjsdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The Pangle feed full-screen video: loads express draw ads for the slot, sized to viewSize (the screen
 * when none), and hands them to the listener as feed full-screen video items, as DrawAdLoader does for
 * Kuaishou.
 */
public class TtFullVideoAdapter extends ExpressFullVideoFeedAdBase implements TTAdNative.NativeExpressAdListener {
    private final PangleAdManager sdk;
    /**
     * True from request until onNativeExpressAdLoad or onError; while set, loadAd returns at once.
     */
    private boolean loading;

    public TtFullVideoAdapter(Activity activity, String posId, ZjSize viewSize, ZjExpressFeedFullVideoListener adListener) {
        super(activity, posId, viewSize, adListener);
        sdk = PangleAdManager.create(activity);
    }

    @Override
    public void loadAd(int adCount) {
        if (loading) {
            return;
        }
        // Checked before loading is set, so a failed init reports 999985 without blocking later
        // calls.
        if (!sdk.initSdk(getActivity())) {
            onZjAdError(new ZjAdError(999985, "SDK初始化尚未完成！"));
            return;
        }
        loading = true;
        // With viewSize null on a 1080x2340 px screen at density 3.0, the slot asks for 360x780
        // dp.
        float width = viewSize != null && viewSize.getWidth() > 0 ? viewSize.getWidth() : ScreenUtil.getScreenWidth(getActivity());
        float height = viewSize != null && viewSize.getHeight() > 0 ? viewSize.getHeight() : ScreenUtil.getScreenHeight(getActivity());
        AdSlot slot = new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                .setExpressViewAcceptedSize(width, height).setAdCount(adCount).build();
        sdk.ttAdNative.loadExpressDrawFeedAd(slot, this);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        loading = false;
        if (ads == null || ads.isEmpty()) {
            onZjAdError(new ZjAdError(99999, "广告数据为空"));
            return;
        }
        List<ZjExpressFeedFullVideoAd> result = new ArrayList<>();
        // The list order follows Pangle's result, one wrapper per returned ad.
        for (TTNativeExpressAd ad : ads) {
            result.add(new TtExpressFeedFullVideoAd(getActivity(), ad));
        }
        // onZjAdLoaded runs before the list is handed to the listener.
        onZjAdLoaded();
        if (adListener != null) {
            adListener.onZjFeedFullVideoLoad(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        loading = false;
        onZjAdError(new ZjAdError(code, message));
    }
}
