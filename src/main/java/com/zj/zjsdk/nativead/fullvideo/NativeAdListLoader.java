/*
 * Loads a batch of native ads through the ad library's NativeUnifiedAD and hands them to the base
 * class as a list of ZjNativeAdData. The constructor configures the NativeUnifiedAD once, with
 * this object registered as its listener. loadAd(count) stores the count and starts a request. The
 * library then calls onADLoaded or onNoAD here. The loading flag links these steps: it is set when
 * a request starts and cleared by either callback, so loadAd calls made in between have no effect.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.nativead.NativeAdListBase;
import com.zj.zjsdk.e.gdt.VideoDurationConfig;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流 广告加载器，用于批量加载信息流广告<br>
 *
 */
public class NativeAdListLoader extends NativeAdListBase implements NativeADUnifiedListener {

    protected static final int MSG_AD_LOADED = 0;
    protected static final int MSG_AD_FAILED = 1;
    protected NativeUnifiedAD unifiedAd;
    protected ZjNativeAdData nativeAdData;
    protected boolean loading;

    /**
     * The unified ad is built in the constructor, so loadAd can be called right after
     * construction; posId and getActivity come from the base class.
     */
    public NativeAdListLoader(Activity activity, String posId, ZjNativeAdListListener adListener) {
        super(activity, posId, adListener);
        initUnifiedAd();
    }


    protected void initUnifiedAd() {
        String message = "nativead.posId==" + posId;
        unifiedAd = new NativeUnifiedAD(getActivity(), posId, this);
        // The video length bounds are read from the shared static config once, when the loader is
        // built.
        unifiedAd.setMinVideoDuration(VideoDurationConfig.minVideoDuration);
        unifiedAd.setMaxVideoDuration(VideoDurationConfig.maxVideoDuration);
        //使用自渲染方式传入播放策略
        unifiedAd.setVideoPlayPolicy(1);
        unifiedAd.setVideoADContainerRender(VideoOption.VideoADContainerRender.SDK);
    }

    /**
     * Number of ads passed to loadData. It starts at 1, and each loadAd(count) that gets past the
     * loading check overwrites it.
     */
    protected int adCount = 1;

    protected void loadAdData() {
        unifiedAd.loadData(adCount);
    }


    @Override
    public void loadAd(int count) {
        // A call made while a request is pending returns at once, and its count is dropped.
        if (loading) {
            return;
        }
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
        loading = true;
        this.adCount = count;
        loadAdData();
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> adList) {
        // loading is cleared on every result, including an empty list and onNoAD.
        loading = false;
        if (adList != null && adList.size() > 0) {
            List<ZjNativeAdData> nativeAdDataList = new ArrayList<>();
            // Each library item is wrapped first in GdtNativeAd and then in ZjNativeAdData, and
            // the list keeps the input order.
            for (NativeUnifiedADData ad : adList) {

                // confirm_dialog is inherited from the base class; when it is set, each item gets
                // the shared download confirm listener before it is handed on.
                if (confirm_dialog) {
                    ad.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
                }

                GdtNativeAd gdtNativeAd = new GdtNativeAd(ad);
                nativeAdDataList.add(new ZjNativeAdData(gdtNativeAd));
            }
            onZjNativeAdLoaded(nativeAdDataList);
        } else {
            // A null or empty list is reported as error 1000 rather than as a success with no ads.
            onZjAdError(new ZjAdError(1000, "广告数据为空"));
        }
    }

    @Override
    public void onNoAD(AdError error) {
        loading = false;
        // The error code and message are copied unchanged from the library's AdError.
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

}
