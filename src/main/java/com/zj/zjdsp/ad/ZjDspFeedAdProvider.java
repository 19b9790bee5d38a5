/*
 * Requests a batch of feed ads and hands them to the caller as ZjDspFeedAd objects. loadAd sends
 * the requested count as the ad_count parameter to the base class's server load. When the load
 * completes, each returned item becomes one ZjDspFeedAd that shares this provider's activity,
 * place ids and current size, and the whole list goes to onFeedAdLoaded. A failed load is passed
 * on to onFeedAdLoadFailed.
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

public class ZjDspFeedAdProvider extends ZjDspAd {

    FeedAdProviderListener adProviderListener;
    ZjDspSize adSize;

    /**
     * @param activity                     activity 对象
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     */
    public ZjDspFeedAdProvider(Activity activity, String zjPlaceId, String placeId, FeedAdProviderListener listener) {
        super(activity, zjPlaceId, placeId);
        this.adType = "Feed";
        this.adProviderListener = listener;
    }

    /**
     * @param adCount 请求的广告数量
     */
    public void loadAd(int adCount) {
        Map<String, String> additionParams = new HashMap<>();
        // The count is sent as text, so loadAd(3) sends ad_count "3". The value is not checked
        // here, so zero or a negative count is sent as given.
        additionParams.put("ad_count", "" + adCount);
        loadAdDataFromServer(additionParams);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> responseAdList) {
        List<ZjDspFeedAd> feedAdList = new ArrayList<>();
        for (ZjDspAdItemData item : responseAdList) {
            ZjDspFeedAd ad = new ZjDspFeedAd(getActivity(), zjPlaceId, placeId);
            ad.setAdItem(item);
            // The size must be set before the load completes to reach the ads. Calling setAdSize
            // later does not change ads that were already built.
            ad.setAdSize(adSize);
            feedAdList.add(ad);
        }
        if (adProviderListener != null) {
            adProviderListener.onFeedAdLoaded(feedAdList);
        }
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (adProviderListener != null) {
            adProviderListener.onFeedAdLoadFailed(error);
        }
    }

    public void setAdSize(ZjDspSize adSize) {
        this.adSize = adSize;
    }

    public interface FeedAdProviderListener {
        /**
         * 广告加载成功
         *
         * @param ads 返回的ZjDspFeedAd
         */
        void onFeedAdLoaded(List<ZjDspFeedAd> ads);


        /**
         * 广告加载失败，返回错误码及错误描述，完成物料拉取的网络请求过程
         *
         * @param error 失败原因
         */
        void onFeedAdLoadFailed(ZjDspAdError error);

    }
}
