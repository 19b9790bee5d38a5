package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Callbacks for a feed ad. Show and render-succeed come from render(); the rest are passed on to
 * the render object.
 */
public interface ZjDspFeedAdListener {
    /**
     * 模板feed广告渲染成功
     *
     * @param ad     广告model
     * @param adView 渲染成功的view
     */
    void onFeedAdRenderSucceed(ZjDspFeedAd ad, View adView);


    /**
     * 模板feed广告模板渲染失败
     *
     * @param ad        广告model
     * @param adAdError 渲染失败的原因
     */
    void onFeedAdRenderFail(ZjDspFeedAd ad, ZjDspAdError adAdError);

    /**
     * 广告下载失败 & 广告内容加载失败，包括视频、图片加载失败等
     *
     * @param ad
     * @param adError
     */
    void onFeedAdError(ZjDspFeedAd ad, ZjDspAdError adError);


    /**
     * 广告关闭
     *
     * @param ad 广告model，广告被关闭
     */
    void onFeedAdDismissed(ZjDspFeedAd ad);


    /**
     * feed广告类型的曝光
     *
     * @param ad
     */
    void onFeedAdShow(ZjDspFeedAd ad);

    /**
     * feed广告类型的点击
     *
     * @param ad
     */
    void onFeedAdClicked(ZjDspFeedAd ad);


}
