/*
 * Requests a batch of native ads and hands them to the caller as ZjDspNativeAd objects. loadAd
 * sends the requested count as ad_count to the base class's server load. When the load completes,
 * each returned item becomes one ZjDspNativeAd that shares this provider's activity, place ids and
 * current size, and the list goes to onNativeAdLoaded. A failed load goes to onNativeAdLoadFailed.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZjDspNatvieAdProvider extends ZjDspAd {

    NativeAdProviderListener adProviderListener;
    ZjDspSize adSize;

    /**
     * @param activity                     activity 对象
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     */
    public ZjDspNatvieAdProvider(Activity activity, String zjPlaceId, String placeId, NativeAdProviderListener listener) {
        super(activity, zjPlaceId, placeId);
        this.adType = "Native";
        this.adProviderListener = listener;
    }

    /**
     * @param adCount 请求的广告数量
     */
    public void loadAd(int adCount) {
        Map<String, String> additionParams = new HashMap<>();
        // The count is sent as text, so loadAd(2) sends ad_count "2". The value is not checked
        // before sending.
        additionParams.put("ad_count", "" + adCount);
        loadAdDataFromServer(additionParams);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> responseAdList) {
        List<ZjDspNativeAd> nativeAdList = new ArrayList<>();
        for (ZjDspAdItemData item : responseAdList) {
            ZjDspNativeAd ad = new ZjDspNativeAd(getActivity(), zjPlaceId, placeId);
            ad.setAdItem(item);
            // The size must be set before the load completes to reach these ads. Changing it later
            // does not affect ads already handed out.
            ad.setAdSize(adSize);
            nativeAdList.add(ad);
        }
        if (adProviderListener != null) {
            adProviderListener.onNativeAdLoaded(nativeAdList);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adProviderListener != null) {
            adProviderListener.onNativeAdLoadFailed(error);
        }
    }

    public void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }


    public interface NativeAdProviderListener {
        /**
         * 广告加载成功
         *
         * @param ads 返回的ZjDspNativeAd
         */
        void onNativeAdLoaded(List<ZjDspNativeAd> ads);


        /**
         * 广告加载失败，返回错误码及错误描述，完成物料拉取的网络请求过程
         *
         * @param error 失败原因
         */
        void onNativeAdLoadFailed(ZjDspAdError error);

    }
}
