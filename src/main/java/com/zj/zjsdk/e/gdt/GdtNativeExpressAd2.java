/*
 * Loads one or more template native ads from the ad SDK in a single request and passes the SDK's
 * callbacks on to the events of NativeExpressListAdBase. loadAd stores the count, then requestAd
 * builds a new NativeExpressAD with this object as its listener. The ad size comes from the
 * configured ZjSize, and the video settings come from VideoDurationConfig. When views arrive,
 * onADLoaded wraps each one in an ExpressNativeAd and hands the whole list to the listener after
 * the base loaded event. Clicks, exposure, close, render failure and no-ad errors are translated
 * one for one.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressListAdBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通原生模板广告，一次可加载多条广告
 */
public class GdtNativeExpressAd2 extends NativeExpressListAdBase implements NativeExpressAD.NativeExpressADListener {

    private static final String TAG = "m";

    /**
     * Starts at 1 and is overwritten by every loadAd call before the request is made.
     */
    private int adCount = 1;

    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView adView;
    private boolean loading;

    public GdtNativeExpressAd2(Activity activity, String posId, ZjNativeExpressAdListListener adListener) {
        super(activity, posId, adListener);
    }

    private void requestAd() {
        loading = true;
        // Every request creates a fresh loader and replaces the previous reference in this field;
        // because this object is the listener, the SDK's callbacks arrive in the on* methods
        // below.
        nativeExpressAd = new NativeExpressAD(getActivity(), buildAdSize(), posId, this);

        VideoOption videoOption = VideoDurationConfig.buildVideoOption(this.autoPlay);
        nativeExpressAd.setVideoOption(videoOption);
        nativeExpressAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);//最小视频时长
        nativeExpressAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);//最大视频时长
        nativeExpressAd.setVideoPlayPolicy(VideoDurationConfig.getNetworkPolicy(1, getActivity()));
        nativeExpressAd.loadAD(adCount);
    }

    /**
     * Any missing, zero or negative dimension falls back to the SDK's full width or automatic
     * height, so a ZjSize of 300 by 0 gives ADSize(300, AUTO_HEIGHT) and a null size gives
     * (FULL_WIDTH, AUTO_HEIGHT).
     */
    private ADSize buildAdSize() {
        int gdtWidth = ADSize.FULL_WIDTH, gdtHeight = ADSize.AUTO_HEIGHT;
        if (size != null) {
            if (size.getWidth() > 0) {
                gdtWidth = size.getWidth();
            }
            if (size.getHeight() > 0) {
                gdtHeight = size.getHeight();
            }
        }
        return new ADSize(gdtWidth, gdtHeight);
    }

    @Override
    public void loadAd(int adCount) {
        this.adCount = adCount;
        requestAd();
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        super.onZjAdClicked();
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        if (adView == null) {
            return;
        }
        // The close is acted on only while the view still has children: it is cleared, hidden and
        // reported once, so a repeat close on the already emptied view raises no second closed
        // event.
        if (adView.getChildCount() > 0) {
            adView.removeAllViews();
            adView.setVisibility(View.GONE);
            super.onZjAdClosed();
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        super.onZjAdShow();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {

        // Wrappers keep the SDK's order; an empty list from the SDK still fires the loaded event
        // and delivers an empty list.
        List<ZjNativeAd> expressAdList = new ArrayList<>();
        for (NativeExpressADView adv : adList) {
            expressAdList.add(new ExpressNativeAd(getActivity(), adv));
        }

        super.onZjAdLoaded();

        // With no listener, the wrapped ads are dropped after the base loaded event.
        if (adListener != null) {
            adListener.onZjNativeExpressAd(expressAdList);
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
    }

    @Override
    public void onNoAD(AdError adError) {
        super.onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        super.zjAdRenderFail();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        super.setAutoPlay(autoPlay);
        // The field is also assigned here because requestAd reads it when building the video
        // option, so only requests made after this call use the new value.
        this.autoPlay = autoPlay;
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }
}
