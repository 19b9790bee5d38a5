/*
 * Bridges a DSP reward video ad to the SDK's RewardVideoAd base class. loadAd creates the DSP ad
 * on first use, with this object as its listener, and then asks it to load. showAD delegates to
 * the DSP ad and then notifies the base class that showing has started. Each DSP callback is
 * forwarded to the matching onZj method, except expose, which is ignored.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;

import com.zj.zjdsp.ad.ZjDspRewardVideoAd;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.base.RewardVideoAd;

public class DspRewardVideoAd extends RewardVideoAd implements ZjDspRewardVideoAdListener {

    ZjDspRewardVideoAd rewardVideoAd;

    public DspRewardVideoAd(Activity ctx, String posId, ZjRewardVideoAdListener adListener, boolean fullScreenVideo) {
        super(ctx, posId, adListener, fullScreenVideo);
    }


    @Override
    public void loadAd() {

        // The DSP ad is created once and reused, so repeated loadAd calls reload the same object.
        if(rewardVideoAd == null) {
            rewardVideoAd = new ZjDspRewardVideoAd(getActivity(), this, zjAdId, posId);
        }

       rewardVideoAd.loadAd();

    }


    @Override
    public void showAD() {
        // Shows in the activity that was given at construction.
        showAD(getActivity());
    }

    @Override
    public void showAD(Activity context) {

        // Before loadAd there is no DSP ad, so showing does nothing and notifyShowStart is not
        // called.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD(context);
            super.notifyShowStart();
        }
    }

    @Override
    public boolean hasShown() {
        // Returns false until loadAd has created the DSP ad.
        if (rewardVideoAd != null) {
            return rewardVideoAd.hasShown();
        }

        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onRewardVideoAdLoaded(String s) {
        // The DSP string argument is dropped, and listeners receive this ad's posId instead.
        onZjAdLoaded(posId);

    }

    @Override
    public void onRewardVideoAdShow() {
        onZjAdShow();
    }

    @Override
    public void onRewardVideoAdExpose() {
    }

    @Override
    public void onRewardVideoAdVideoCached() {
        onZjAdVideoCached();
    }

    @Override
    public void onRewardVideoAdVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onRewardVideoAdClick() {
        onZjAdClick();
    }

    @Override
    public void onRewardVideoAdError(ZjDspAdError zjDspAdError) {
        onZjAdError(new ZjAdError(zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg()));
    }

    @Override
    public void onRewardVideoAdShowError(ZjDspAdError zjDspAdError) {
        // Show errors and load errors both go through onZjAdError, so a listener cannot tell them
        // apart by callback.
        onZjAdError(new ZjAdError(zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg()));
    }

    @Override
    public void onRewardVideoAdReward(String s) {
        // As with loading, the reward is reported with posId and the DSP string is dropped.
        onZjAdReward(posId);
    }

    @Override
    public void onRewardVideoAdClose() {
        onZjAdClose();
    }
}
