/*
 * Declares the callbacks for an interstitial ad's load outcome, show, click and close.
 * ZjDspInterstitialAd calls the two load outcomes only when a listener was given.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspInterstitialAdListener {
    /**
     * 广告加载成功，广告物料返回，完成物料拉取的网络请求过程
     */
    void onInterstitialAdLoaded();

    /**
     * 广告加载失败，返回错误码及错误描述，完成物料拉取的网络请求过程
     *
     * @param error 失败原因
     */
    void onInterstitialAdError(ZjDspAdError error);

    /**
     * 广告关闭回调
     */
    void onInterstitialAdClosed();

    /**
     * 广告展示
     */
    void onInterstitialAdShow();

    /**
     * 广告被点击
     */
    void onInterstitialAdClicked();

}
