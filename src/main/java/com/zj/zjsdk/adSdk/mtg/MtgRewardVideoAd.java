/*
 * Runs a reward video from the MBridge SDK through the RewardVideoAd base class. getRewardHandler
 * creates the handler lazily from MtgSdk using posId and the current unitId, and the constructor
 * configures it and registers this object as its listener. loadAd clears videoReady and
 * onVideoLoadSuccess sets it. Both showAD overloads call show only when videoReady is set and
 * otherwise report error 999001. The listener callbacks map show, click, completion and close to
 * onZjAd* events, and the reward is granted on close only for a completed view.
 */
package com.zj.zjsdk.adSdk.mtg;

import android.app.Activity;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.base.RewardVideoAd;
import com.zj.zjsdk.ad.base.JsonCallback;

import org.json.JSONObject;

public class MtgRewardVideoAd extends RewardVideoAd implements RewardVideoListener, JsonCallback {
    private MBRewardVideoHandler rewardHandler;
    private boolean videoReady = false;
    String unitId = "";

    @Override
    public void onResult(JSONObject object) {
        if (object != null) {
            try {
                unitId = object.getString("unitID");
            } catch (Exception e) {
            }
        }
    }

    public MtgRewardVideoAd(Activity activity, String posId, String unitId, ZjRewardVideoAdListener adListener, boolean isSkippable) {
        super(activity, posId, adListener, isSkippable);
        this.unitId = unitId;

        // This first getRewardHandler call creates the handler, so unitId has to be assigned above
        // it.
        getRewardHandler().setRewardVideoListener(this);
        getRewardHandler().playVideoMute(isSkippable ? 2 : 1);
        getRewardHandler().setRewardPlus(true);
    }

    private MBRewardVideoHandler getRewardHandler() {
        if (rewardHandler == null) {
            rewardHandler = MtgSdk.getInstance().getRewardVideoHandler(getActivity(), posId, unitId);
        }
        return rewardHandler;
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
    public void loadAd() {
        // Clearing the flag first makes a show attempted before onVideoLoadSuccess fail rather
        // than play an earlier video.
        videoReady = false;
        MBRewardVideoHandler handler = getRewardHandler();
        handler.load();
    }

    private boolean isReadyToShow() {
        MBRewardVideoHandler handler = getRewardHandler();
        // getRewardHandler never returns null here, so readiness rests on videoReady alone.
        if (videoReady && handler != null) {
            return true;
        }
        onZjAdError(new ZjAdError(999001, "成功加载广告后再进行广告展示！"));
        return false;
    }

    @Override
    public void showAD() {
        if (isReadyToShow()) {
            MBRewardVideoHandler handler = getRewardHandler();
            // notifyShowStart is called right after show is requested and does not wait for
            // onAdShow.
            handler.show("1");
            // notifyShowStart runs as soon as show is requested, before onAdShow arrives.
            super.notifyShowStart();
        }
    }

    @Override
    public void showAD(Activity activity) {
        // The activity argument is not used; this overload behaves exactly like showAD().
        if (isReadyToShow()) {
            MBRewardVideoHandler handler = getRewardHandler();
            handler.show("1");
            super.notifyShowStart();
        }
    }

    @Override
    public void destroy() {
        if (rewardHandler != null) {
            // Only drops the reference; a later getRewardHandler call asks MtgSdk for a handler
            // again.
            rewardHandler = null;
        }
    }

    @Override
    public void onLoadSuccess(MBridgeIds placementId) {
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds placementId) {
        // onLoadSuccess is empty, so loading is reported only once the video itself is ready,
        // first as onZjAdLoaded and then as onZjAdVideoCached.
        videoReady = true;//可播放
        onZjAdLoaded(posId);
        onZjAdVideoCached();
    }

    @Override
    public void onVideoLoadFail(MBridgeIds placementId, String msg) {
        // Load failures and show failures share code 1002.
        onZjAdError(new ZjAdError(1002, msg));
    }

    @Override
    public void onAdShow(MBridgeIds placementId) {
        //广告播放开始
        this.onZjAdShow();
    }

    @Override
    public void onShowFail(MBridgeIds placementId, String msg) {
        //广告播放失败
        onZjAdError(new ZjAdError(1002, msg));
    }

    @Override
    public void onVideoAdClicked(MBridgeIds placementId) {
        //广告被点击
        onZjAdClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds placementId) {
        //广告播放完毕
        onZjAdVideoComplete();
    }

    @Override
    public void onEndcardShow(MBridgeIds placementId) {

    }

    @Override
    public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
        //广告关闭回调
        //发放奖励
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            // The reward is granted only when rewardInfo reports a complete view, and before the
            // close event; onZjAdClose fires in every case.
            onZjAdReward(posId);
        }
        //关闭广告
        onZjAdClose();
    }

}
