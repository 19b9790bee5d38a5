/*
 * Loads and shows a rewarded video through ExpressRewardVideoAD and passes its click, exposure,
 * reward, close, load, cache, show, completion and error callbacks to the base class's onZjAd*
 * methods. loadAd replaces any previous ad object and clears adReady and videoCached. onAdLoaded
 * sets adReady, which showAD requires before it does anything. showAD also checks the ad's
 * validity, shows it only when it is valid or uncached, and then calls notifyShowStart.
 */
package com.zj.zjsdk.e.gdt;

import android.app.Activity;

import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.adapter.gdt.download.DownloadConfirmHolder;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.util.Map;

public class RewardVideoAd2 extends RewardVideoAd implements ExpressRewardVideoAdListener {

    private ExpressRewardVideoAD rewardVideoAD;
    private boolean adReady;
    private boolean videoCached;

    public RewardVideoAd2(Activity activity, String posid, ZjRewardVideoAdListener adListener, boolean verify) {
        super(activity, posid, adListener, verify);
    }

    /**
     * Any previous ad is destroyed before a new one is made, so each load holds a single ad
     * object.
     */
    private void initAd(){
        if(rewardVideoAD != null)
            rewardVideoAD.destroy();
        rewardVideoAD = new ExpressRewardVideoAD(getActivity(), posId, this);
    }

    @Override
    public void loadAd() {
        initAd();
        // Both flags are cleared before the request so that a show attempt cannot use the previous
        // load's state.
        adReady = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    @Override
    public void showAD() {
        showAD(getActivity());
    }

    @Override
    public void showAD(Activity activity) {
        // Without an ad object, or before onAdLoaded, nothing happens and no callback is made.
        if(rewardVideoAD != null){
            //如果广告还未下载好，以下代码则不会展示广告，并且不会回调任何广告事件
            if(adReady){
                VideoAdValidity validity = rewardVideoAD.checkValidity();
                // OVERDUE and SHOWED skip the show silently. VALID and NONE_CACHE show the ad, so
                // an ad that is loaded but not yet cached can still be shown.
                switch (validity){
                    case OVERDUE:
                    case SHOWED:
                        break;
                    case VALID:
                    case NONE_CACHE:
                        // The activity argument is not used here, and the ad shows in
                        // getActivity().
                        rewardVideoAD.showAD(getActivity());
                        super.notifyShowStart();
                        break;
                }
            }
        }
    }

    @Override
    public void onClick() {
        onZjAdClick();
    }

    @Override
    public void onExpose() {
        onZjAdExpose();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward map is ignored, and only posId is reported.
        onZjAdReward(posId);
    }

    @Override
    public void onClose() {
        onZjAdClose();
    }

    @Override
    public void onAdLoaded() {
        adReady = true;
        onZjAdLoaded(posId);
        // The download confirm listener is attached only when the base class's verifyPending flag
        // is set.
        if (verifyPending) {
            rewardVideoAD.setDownloadConfirmListener(DownloadConfirmHolder.downloadConfirmListener);
        }
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        onZjAdVideoCached();
    }

    @Override
    public void onShow() {
        onZjAdShow();
    }

    @Override
    public void onVideoComplete() {
        onZjAdVideoComplete();
    }

    @Override
    public void onError(AdError adError) {
        // The network's error code and message are copied unchanged into a ZjAdError.
        onZjAdError(new ZjAdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void destroy() {
        if(rewardVideoAD != null)
            rewardVideoAD.destroy();
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }
}
