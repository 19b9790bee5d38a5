/*
 * Callbacks for a native list load: the loaded ZjNativeAdData list on success, or a ZjAdError on
 * failure.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

public interface ZjNativeAdListListener {
    /**
     * 成功请求到广告后的回调函数
     *
     * @param ads 广告列表
     */
    void onZjNativeAdLoaded(List<ZjNativeAdData> ads);

    /**
     * 请求广告失败后的回调函数
     */
    void onZjAdError(ZjAdError error);
}
