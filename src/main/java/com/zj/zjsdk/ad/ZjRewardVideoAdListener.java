/*
 * Callbacks a reward video ad sends to the app: loading and caching, showing and exposure, clicks,
 * completion and reward, the trade id for second verification, closing, and errors.
 */
package com.zj.zjsdk.ad;

/**
 * Callbacks of a reward video ad.
 */
public interface ZjRewardVideoAdListener {
    void onZjAdLoaded(String id);

    void onZjAdVideoCached();

    void onZjAdShow();

    void onZjAdExpose();

    void onZjAdShowError(ZjAdError error);

    void onZjAdClick();

    void onZjAdVideoComplete();

    void onZjAdReward(String id);

    void onZjAdTradeId(String tradeId, String extra, boolean isNeedSecondVerity);

    void onZjAdClose();

    void onZjAdError(ZjAdError error);
}
