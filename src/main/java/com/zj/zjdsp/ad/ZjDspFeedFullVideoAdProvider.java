/*
 * Requests a batch of full-screen video feed ads and hands them to the caller as
 * ZjDspFeedFullVideoAd objects. loadAd sends the requested count as ad_count to the base class's
 * server load. When the load completes, each returned item becomes one ad that shares this
 * provider's activity, place ids and current size, and the list goes to onFeedAdLoaded. A failed
 * load goes to onFeedAdLoadFailed.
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

public class ZjDspFeedFullVideoAdProvider extends ZjDspAd {

    FeedFullVideoAdProviderListener adProviderListener;
    ZjDspSize adSize;

    /**
     * @param activity                     activity 对象
     * @param zjPlaceId                    活动平台申请的广告位 id
     * @param placeId                      ZjDsp 平台申请的广告位 id
     */
    public ZjDspFeedFullVideoAdProvider(Activity activity, String zjPlaceId, String placeId, FeedFullVideoAdProviderListener listener) {
        super(activity, zjPlaceId, placeId);
        this.adType = "ExpressFullVideoFeed";
        this.adProviderListener = listener;
    }

    /**
     * @param adCount 请求的广告数量
     */
    public void loadAd(int adCount) {
        Map<String, String> additionParams = new HashMap<>();
        // The count is sent as text, so loadAd(5) sends ad_count "5". Zero or a negative count is
        // sent unchanged.
        additionParams.put("ad_count", "" + adCount);
        loadAdDataFromServer(additionParams);
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> responseAdList) {
        List<ZjDspFeedFullVideoAd> feedAdList = new ArrayList<>();
        for (ZjDspAdItemData item : responseAdList) {
            ZjDspFeedFullVideoAd ad = new ZjDspFeedFullVideoAd(getActivity(), zjPlaceId, placeId);
            ad.setAdItem(item);
            // Every ad in one batch gets the size held when the load completes. Calling setAdSize
            // afterwards leaves built ads unchanged.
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


    public interface FeedFullVideoAdProviderListener {
        /**
         * 广告加载成功
         *
         * @param ads 返回的ZjDspFeedFullVideoAd
         */
        void onFeedAdLoaded(List<ZjDspFeedFullVideoAd> ads);


        /**
         * 广告加载失败，返回错误码及错误描述，完成物料拉取的网络请求过程
         *
         * @param error 失败原因
         */
        void onFeedAdLoadFailed(ZjDspAdError error);

    }

}
