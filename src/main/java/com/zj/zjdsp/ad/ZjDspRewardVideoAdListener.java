/*
 * Callbacks a rewarded-video ad reports to the app; ZjDspRewardVideoAd calls
 * onRewardVideoAdVideoCached then onRewardVideoAdLoaded after a load, and sends load errors to
 * onRewardVideoAdShowError.
 */
package com.zj.zjdsp.ad;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspRewardVideoAdListener {
    void onRewardVideoAdClick();

    void onRewardVideoAdClose();

    void onRewardVideoAdError(ZjDspAdError adError);

    void onRewardVideoAdExpose();

    void onRewardVideoAdLoaded(String adId);

    void onRewardVideoAdReward(String verify);

    void onRewardVideoAdShow();

    void onRewardVideoAdShowError(ZjDspAdError adError);

    void onRewardVideoAdVideoCached();

    void onRewardVideoAdVideoComplete();
}
