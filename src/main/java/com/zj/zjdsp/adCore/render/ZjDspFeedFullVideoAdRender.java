/*
 * Renders a full-screen video feed ad through an AdFeedFullVideoView, and listens to that view for
 * clicks and playback events. The view is built on the first render, and each later render only
 * copies the handler's current state into it. Handler state changes between renders are forwarded
 * through adStateChanged. Playback completion, errors, time updates and plain view clicks are
 * received but not acted on.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.assist.ZjDspAdHandler;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.view.AdFeedFullVideoView;

import java.lang.ref.WeakReference;

public class ZjDspFeedFullVideoAdRender extends ZjDspAdRender implements AdFeedFullVideoView.InternalListener{
    ZjDspFeedFullVideoAdListener adListener;
    protected WeakReference<ZjDspFeedFullVideoAd> parentReference;
    AdFeedFullVideoView adFeedFullVideoView;

    public ZjDspFeedFullVideoAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference,WeakReference<ZjDspFeedFullVideoAd> parentReference,ZjDspFeedFullVideoAdListener adListener) {
        super(adItemData,reference);
        this.parentReference = parentReference;
        this.adListener = adListener;
    }

    @Override
    public void adStateChanged(String state) {
        // Before the first render there is no view, so early state changes are dropped; render
        // copies the handler state in later.
        if(adFeedFullVideoView != null){
            adFeedFullVideoView.setState(state);
        }
    }

    @Override
    public View getAdView() {
        // Returns the video view rather than the base adView, which this class never sets.
        return adFeedFullVideoView;
    }

    @Override
    public void onAdClick() {
        executeClickAction();
        if (adListener != null) {
            // The second argument is always 0 here.
            adListener.onAdClicked(adFeedFullVideoView, 0);
        }
    }

    @Override
    public void onPlayCompletion() {
    }

    @Override
    public void onAdError(ZjDspAdError error) {
    }

    @Override
    public void onPlayTimeChanged(int millisUntilFinished) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void render(Context context) {
        // Guarding on null keeps repeated renders from inflating a second view and firing onAdShow
        // again.
        if(adFeedFullVideoView == null){
            adFeedFullVideoView = (AdFeedFullVideoView)LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_full_video_view, null);

            adFeedFullVideoView.loadSubViews();
            adFeedFullVideoView.setInternalListener(this);
            // getActivity may yield null if the activity was collected.
            adFeedFullVideoView.loadData(getActivity(),adItemData);
            if (adListener != null) {
                adListener.onAdShow(adFeedFullVideoView);
            }
        }

        if(adHandler != null){
            adFeedFullVideoView.setState(adHandler.getState());
        }
    }
}
