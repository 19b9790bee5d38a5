package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Callbacks for native ads. onAdFail is also sent when no container was bound before rendering.
 */
public interface ZjDspNativeAdListener {
    /**
     * 自渲染广告被关闭
     *
     * @param ad 自渲染广告
     */
    void onAdDismissed(ZjDspNativeAd ad);

    /**
     * 自渲染广告失败，如展示容器不可用
     *
     * @param ad    自渲染view的model
     * @param error
     */
    void onAdFail(ZjDspNativeAd ad, ZjDspAdError error);

    /**
     * 自渲染广告曝光
     *
     * @param ad
     */
    void onAdShow(ZjDspNativeAd ad);

    /**
     * 广告被点击
     *
     * @param ad
     */
    void onAdClicked(ZjDspNativeAd ad);

}
