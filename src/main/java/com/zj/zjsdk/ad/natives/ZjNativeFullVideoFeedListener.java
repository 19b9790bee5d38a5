/*
 * Receives the list of loaded full-screen feed video ads, or a ZjAdError when the request fails.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

public interface ZjNativeFullVideoFeedListener {
    /**
     * 成功请求到广告后的回调函数
     */
    void onZjNativeFullVideoFeedAdDataLoaded(List<ZjNativeFullVideoFeedAd> nativeADDataList);

    /**
     * 请求广告失败后的回调函数
     */
    void onZjAdError(ZjAdError adError);
}
