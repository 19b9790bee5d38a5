/*
 * Loads and shows one KsAdSDK reward video ad. loadAd drops any held ad and requests a new one;
 * the first ad of the result is kept and reported as loaded and cached. Showing checks that an ad
 * is held and enabled, maps the ad's player and reward events onto the base class callbacks, and
 * starts the ad in the adapter's activity. Both showAD overloads take the same path with a null
 * play config.
 */
package com.zj.zjsdk.kuaishou;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.base.RewardVideoAd;

import java.util.List;

public class KsRewardVideoAdAdapter extends RewardVideoAd {
    private KsRewardVideoAd rewardVideoAd;

    public KsRewardVideoAdAdapter(Activity mActivity, String mPosId, ZjRewardVideoAdListener mAdListener, boolean autoDownLoadApp) {
        super(mActivity, mPosId, mAdListener, autoDownLoadApp);
    }

    private void showRewardVideo(KsVideoPlayConfig videoPlayConfig) {
        // Showing before a load has finished, or after the ad stops being enabled, reports error
        // 999001 and shows nothing.
        if(rewardVideoAd==null || !rewardVideoAd.isAdEnable()){
            ZjAdError error = new ZjAdError(999001, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            onZjAdError(error);
            return;
        }
        // The listener maps click to click, page dismiss to close, play start to show, play end to
        // video complete, and reward verification to reward with posId.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                onZjAdClick();
            }

            @Override
            public void onPageDismiss() {
                onZjAdClose();
            }

            public void onPlayDuration(long playDuration) {

            }

            @Override
            public void onVideoPlayStart() {
                onZjAdShow();
            }

            @Override
            public void onVideoPlayEnd() {
                onZjAdVideoComplete();
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                // The player's what value becomes the error code, and extra becomes the message.
                ZjAdError error = new ZjAdError(what, extra + "");
                onZjAdError(error);
            }

            @Override
            public void onRewardVerify() {
                onZjAdReward(posId);
            }
        });
        rewardVideoAd.showRewardVideoAd(getActivity(), videoPlayConfig);
        // The base class is told the show has started after the SDK call returns.
        super.notifyShowStart();
    }

    public void requestRewardVideo() {
        // Cleared first, so a show during the request reports the no-ad error instead of reusing
        // the old ad.
        rewardVideoAd = null;
        // Long.parseLong throws NumberFormatException out of this method for a non-numeric posId,
        // and no error callback is made in that case.
        KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String logMsg = "ZjRewardVideoAd.onError.i=="+i+",,ss="+s;
                ZjAdError error = new ZjAdError(i, s);
                onZjAdError(error);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad is kept; a null or empty result becomes error 88888.
                if(list!=null && list.size()>0){
                    rewardVideoAd = list.get(0);
                    onZjAdLoaded(posId);
                    onZjAdVideoCached();
                }else{
                    ZjAdError error = new ZjAdError(88888, "没有获取到广告内容");
                    onZjAdError(error);
                }
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void destroy() {
        //不需要的时候调用
    }

    @Override
    public void loadAd() {
        requestRewardVideo();
    }

    @Override
    public void showAD() {
        showRewardVideo(null);
    }

    @Override
    public void showAD(Activity activity) {
        showRewardVideo(null);
    }
}
