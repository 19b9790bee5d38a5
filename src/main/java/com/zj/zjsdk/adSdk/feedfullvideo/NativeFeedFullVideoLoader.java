/*
 * Requests native ads for posId from the com.qq.e library and turns the results into
 * NativeFeedFullVideoAd objects for adListener. initAd creates the library loader, and loadAd
 * starts a request. The isLoading flag blocks a new request until onADLoaded or onNoAD clears it.
 * Each wrapped ad receives viewSize before the list is delivered, and failures arrive as
 * ZjAdError.
 */
package com.zj.zjsdk.adSdk.feedfullvideo;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.e.gdt.VideoDurationConfig;
import com.zj.zjsdk.expressfeed.ExpressFullVideoFeedAdBase;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedFullVideoLoader extends ExpressFullVideoFeedAdBase implements NativeADUnifiedListener {

    protected NativeUnifiedAD nativeAd;

    public NativeFeedFullVideoLoader(Activity activity, String adId, ZjSize adSize, ZjExpressFeedFullVideoListener listener) {
        super(activity, adId, adSize, listener);
        initAd();
    }

    public NativeFeedFullVideoLoader(Activity activity, String adId, ZjExpressFeedFullVideoListener listener) {
        this(activity, adId, null, listener);
        initAd();
    }

    private void initAd() {
        // This object is the library's callback target, so results arrive in onADLoaded or onNoAD.
        nativeAd = new NativeUnifiedAD(getActivity(), posId, this);
        // The duration limits come from shared static settings in VideoDurationConfig.
        nativeAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        nativeAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        nativeAd.setVideoPlayPolicy(1);
        nativeAd.setVideoADContainerRender(1);
    }

    @Override
    public void loadAd() {
        // Requests a single ad.
        loadAd(1);
    }

    @Override
    public void loadAd(int loadCount) {
        // A call made while a request is pending is ignored silently, and loadCount is not queued.
        if(!isLoading) {
            isLoading = true;
            nativeAd.loadData(loadCount);
        }
    }

    private boolean isLoading = false;

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // The flag is cleared before results are delivered, so the listener may start another load
        // from inside its callback.
        isLoading = false;
        if(list != null && list.size()>0) {
            List<ZjExpressFeedFullVideoAd> videoAdList = new ArrayList<>();
            for (NativeUnifiedADData model : list) {
                NativeFeedFullVideoAd bannerAd = new NativeFeedFullVideoAd(model, getActivity());
                // viewSize may be null; render then reports the view's own size.
                bannerAd.adSize = viewSize;
                videoAdList.add(bannerAd);
            }
            if(adListener != null) {
                adListener.onZjFeedFullVideoLoad(videoAdList);
            }
        } else {
            if(adListener != null) {
                // A null or empty result is reported as error 99966 rather than as an empty list.
                adListener.onZjAdError(new ZjAdError(99966, "未能加载到广告！"));
            }
        }
    }

    @Override
    public void onNoAD(AdError error) {
        isLoading = false;
        if(adListener != null) {
            // The library's code and message are passed through unchanged.
            adListener.onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }
}
