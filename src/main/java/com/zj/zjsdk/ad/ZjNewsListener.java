/*
 * Callbacks for the news feed: a load error, or a click with a description.
 */
package com.zj.zjsdk.ad;

/**
 * 信息流
 */
public interface ZjNewsListener {
    /**
     * 广告加载失败
     */
    void onZjAdError(ZjAdError zjAdError);

    void onZjAdClicked(String desc);
}
