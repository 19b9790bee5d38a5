/*
 * Declares the callbacks for a banner ad: the load outcome, then show, click and close.
 * ZjDspBannerAd calls the two load outcomes only when a listener is set.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspBannerAdListener {
    /**
     * 广告加载成功，广告物料返回，完成物料拉取的网络请求过程
     */
    void onBannerAdLoaded();

    /**
     * 广告加载失败，返回错误码及错误描述，完成物料拉取的网络请求过程
     *
     * @param error 失败原因
     */
    void onBannerAdError(ZjDspAdError error);

    /**
     * banner被关闭
     */
    void onBannerAdDismissed();

    /**
     * banner展示
     */
    void onBannerAdShow();

    /**
     * banner被点击
     */
    void onBannerAdClicked();

}
