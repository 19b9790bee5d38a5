/*
 * Receives the result of a feed full-screen video request: the loaded ads, or an error.
 */
package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

import java.util.List;

public interface ZjExpressFeedFullVideoListener {
    /**
     * 错误回调
     * @param error
     */
    void onZjAdError(ZjAdError error);
    void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> ads);
}
