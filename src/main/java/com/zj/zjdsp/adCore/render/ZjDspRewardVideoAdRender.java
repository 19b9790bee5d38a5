/*
 * Bridges a reward video ad to ZjDspRewardVideoActivity: showAd starts that activity, and the
 * hand* methods turn playback events into reports and listener callbacks. A static slot holds the
 * most recently constructed render, so only one reward video is current at a time; close and error
 * clear it. State changes from the click handler are passed on to whatever internalListener is
 * set.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zj.zjdsp.ZjDspRewardVideoActivity;
import com.zj.zjdsp.ad.ZjDspRewardVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

import java.lang.ref.WeakReference;

public class ZjDspRewardVideoAdRender extends ZjDspAdRender {
    /**
     * Overwritten by each constructor call and cleared by handViewClosed and handViewError.
     */
    static ZjDspRewardVideoAdRender _currentRender;

    ZjDspRewardVideoAdListener adListener;
    public interface InternalListener {
        void adStateChanged(String state);
    }

    public InternalListener internalListener;

    public ZjDspRewardVideoAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspRewardVideoAdListener adListener) {
        super(adItemData, reference);
        this.adListener = adListener;

        // Constructing a second render replaces the first, after which the first one's showAd
        // returns false.
        _currentRender = this;
    }

    public static ZjDspRewardVideoAdRender getCurrentRender(){
        return _currentRender;
    }

    @Override
    public void adStateChanged(String state) {
        if (internalListener != null) {
            internalListener.adStateChanged(state);
        }
    }

    @Override
    public View getAdView() {
        // No view is built here; the ad is presented by the activity that showAd starts.
        return null;
    }

    public void handAdReward(){
        ZjDspReport.eventReport(adItemData,"EVENT_FINISH","onRewardVideoAdReward");

        if (adListener != null) {
            // The reward is passed as an empty string.
            adListener.onRewardVideoAdReward("");
        }
    }

    public void handAdShow(){
        ZjDspReport.eventReport(adItemData,"EVENT_SHOW","onRewardVideoAdShow");

        if (adListener != null) {
            adListener.onRewardVideoAdShow();
        }
    }

    public void handPlayCompletion(){
        ZjDspReport.eventReport(adItemData,"EVENT_FINISH","onRewardVideoAdVideoComplete");

        if (adListener != null) {
            adListener.onRewardVideoAdVideoComplete();
        }
    }

    public void handViewAdClicked(){
        executeClickAction();
        if (adListener != null) {
            adListener.onRewardVideoAdClick();
        }
    }

    public void handViewClosed(){
        ZjDspReport.eventReport(adItemData, "EVENT_CLOSE");

        if (adListener != null) {
            adListener.onRewardVideoAdClose();
        }

        // Clearing the slot makes a later showAd on this render return false.
        _currentRender = null;
    }

    public void handViewError(ZjDspAdError error) {
        ZjDspReport.eventReport(adItemData, "EVENT_ERROR");

        if (adListener != null) {
            adListener.onRewardVideoAdError(error);
        }

        _currentRender = null;
    }

    public boolean showAd(Activity activity) {
        // Only the current render may launch. For example, after handViewClosed, _currentRender is
        // null and this returns false without starting anything.
        if (_currentRender == this) {
            Intent adIntent = new Intent(activity, ZjDspRewardVideoActivity.class);
            Bundle intentBundle = new Bundle();
            if (adHandler != null) {
                // The handler state goes into the extras under HandlerState; without a handler
                // that key is absent.
                intentBundle.putString("HandlerState", adHandler.getState());
            }
            intentBundle.putString("AD_ID", "AD");
            adIntent.putExtras(intentBundle);
            activity.startActivity(adIntent);

            return true;
        }
        return false;
    }

    @Override
    public void render(Context context) {
    }

    @Override
    public void onClick(View v) {
    }
}
