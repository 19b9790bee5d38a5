/*
 * Base for rewarded video ads: stores the reward settings an app sets, the Activity through a weak
 * reference and a ZjRewardVideoAdListener, and relays each playback event to that listener when
 * one is set. Subclasses implement loading, showing, expiry and cleanup. At video start
 * notifyShowStart snapshots the reward settings into an AdTradeInfo and hands it to
 * TradeIdHandler. It extends AdLogReporter rather than BaseAd, so logging goes through onZjPushLog
 * with a Context.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;

import com.zj.zjsdk.report.AdTradeInfo;
import com.zj.zjsdk.report.TradeIdHandler;

import java.lang.ref.WeakReference;

public abstract class RewardVideoAd extends AdLogReporter {
    protected String posId;
    protected WeakReference<Activity> activityReference;
    protected ZjRewardVideoAdListener adListener;
    /**
     * Defaults used when the app calls no setter: a reward of one unit, an empty extra and no
     * second verification.
     */
    protected String userId = "defaultUserId";
    protected String rewardName = "默认奖励";
    protected int rewardAmount = 1;
    protected String extra = "";
    protected boolean needSecondVerity = false;
    /** The SDK slot (zj ad id) this platform ad fills; set by the facade. */
    public String zjAdId;
    public String platform;
    /** The slot's confirm_dialog: the platform asks before an app ad downloads. */
    public boolean verifyPending;
    protected AdTradeInfo tradeInfo;
    /**
     * True when built with the three-argument constructor.
     */
    protected boolean volumeOn;

    public abstract boolean hasShown();

    public abstract long getExpireTimestamp();

    public abstract void loadAd();

    public abstract void showAD(Activity activity);

    public abstract void showAD();

    public abstract void destroy();

    public RewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener) {
        this(activity, posId, adListener, true);
    }

    public RewardVideoAd(Activity activity, String posId, ZjRewardVideoAdListener adListener, boolean volumeOn) {
        this.activityReference = new WeakReference(activity);
        this.adListener = adListener;
        this.posId = posId;
        this.volumeOn = volumeOn;
    }

    protected Activity getActivity() {
        return this.activityReference != null ? (Activity)this.activityReference.get() : null;
    }

    /**
     * The reward setters only affect a trade if called before notifyShowStart, which copies their
     * values at that moment.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNeedSecondVerity(boolean isNeedSecondVerity) {
        this.needSecondVerity = isNeedSecondVerity;
    }

    /**
     * The video starts: reports the trade of this reward to the trade server, whose trade id reaches the
     * listener through onZjAdTradeId.
     */
    protected void notifyShowStart() {
        // A trade built with no setters called carries the default user id, an amount of 1 and an
        // empty extra.
        tradeInfo = new AdTradeInfo(platform, posId, userId, rewardName, rewardAmount);
        tradeInfo.adId = zjAdId;
        tradeInfo.extra = extra;
        // Marks the play start with the wall-clock time in milliseconds.
        tradeInfo.playStartTime = System.currentTimeMillis();
        new TradeIdHandler().confirmTrade(tradeInfo, new TradeIdHandler.TradeIdCallback() {
            @Override
            public void onTransId(String transId) {
                // The id is stored on whatever trade the field holds when the callback runs, and
                // extra and needSecondVerity are read at that moment too.
                tradeInfo.tradeId = transId;
                onZjAdTradeId(transId, extra, needSecondVerity);
            }
        });
    }

    /**
     * Null until notifyShowStart runs, and its tradeId stays unset until the trade callback
     * arrives.
     */
    public AdTradeInfo getTradeInfo() {
        return tradeInfo;
    }

    /**
     * Returns the listener field, which is null when none was given.
     */
    protected ZjRewardVideoAdListener getAdListener() {
        return this.adListener != null ? this.adListener : null;
    }

    protected void onZjAdShow() {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdShow();
        }

    }

    protected void onZjAdLoaded(String posID) {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdLoaded(posID);
        }

    }

    protected void onZjAdExpose() {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdExpose();
        }
    }

    /**
     * Show failures use their own listener call, distinct from onZjAdError.
     */
    protected void onZjAdShowError(ZjAdError adError) {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdShowError(adError);
        }
    }

    protected void onZjAdVideoCached() {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdVideoCached();
        }

    }

    protected void onZjAdClick() {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdClick();
        }

    }

    /**
     * rewardExtra is passed on as the subclass supplies it.
     */
    protected void onZjAdReward(String rewardExtra) {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdReward(rewardExtra);
        }

    }

    protected void onZjAdTradeId(String adTradeId, String rewardExtra, boolean isNeedSecondVerity) {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdTradeId(adTradeId, rewardExtra, isNeedSecondVerity);
        }

    }

    protected void onZjAdClose() {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdClose();
        }

    }

    protected void onZjAdVideoComplete() {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdVideoComplete();
        }
    }

    protected void onZjAdError(ZjAdError adError) {
        if (this.getAdListener() != null) {
            this.getAdListener().onZjAdError(adError);
        }
    }

    /** Told when an adapter fails to load, so that the facade can try the slot's next ad. */
    public interface AdLoadFailListener {
        void onAdLoadFail(String adId, String platform, ZjAdError error);
    }
}
