/*
 * Single-ad form of the list listener: delivers one loaded ZjNativeAdData or a ZjAdError.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdListener {
    /**
     * 成功请求到广告后的回调函数
     *
     * @param ad 广告
     */
    void onZjNativeAdLoaded(ZjNativeAdData ad);

    /**
     * 请求广告失败后的回调函数
     */
    void onZjAdError(ZjAdError error);
}
