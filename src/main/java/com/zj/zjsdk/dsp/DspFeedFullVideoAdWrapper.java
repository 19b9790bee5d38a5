/*
 * Wraps one DSP feed full-video ad as a ZjExpressFeedFullVideoAd. render registers the wrapper as
 * the ad's listener and starts rendering. The DSP callbacks go to the interaction listener set by
 * setExpressInteractionListener, with errors turned into ZjAdError. When render was given a
 * parent, a successful render replaces that parent's children with the ad view; onDestroy,
 * onResume and setCanInterruptVideoPlay have empty bodies.
 */
package com.zj.zjsdk.dsp;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedFullVideoAd;
import com.zj.zjdsp.ad.ZjDspFeedFullVideoAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

public class DspFeedFullVideoAdWrapper implements ZjDspFeedFullVideoAdListener, ZjExpressFeedFullVideoAd {
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener;
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    ViewGroup adContainer;
    private ZjDspFeedFullVideoAd adData;

    /**
     * Package-private; DspFeedFullVideoAdapter builds one per loaded ad. If adData is null, render
     * does nothing and getExpressAdView returns null.
     */
    DspFeedFullVideoAdWrapper(ZjDspFeedFullVideoAd adData) {
        this.adData = adData;
    }

    @Override
    public View getExpressAdView() {
        if (adData != null) {
            return adData.getAdView();
        }
        return null;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, type);
        }
    }

    @Override
    public void onAdShow(View view) {
        if (interactionListener != null) {
            // The DSP show callback carries no type, so -1 is passed in its place.
            interactionListener.onAdShow(view, -1);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRenderFail(View view, ZjDspAdError error) {
        if (interactionListener != null) {
            interactionListener.onRenderFail(view, new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
        }
        // Only render(ViewGroup) sets adContainer; after a plain render() the caller attaches the
        // view from getExpressAdView itself. Once set, the parent stays set for later renders.
        if (adContainer != null) {
            // Clearing first keeps a single ad view in the parent even if render runs more than
            // once.
            adContainer.removeAllViews();
            adContainer.addView(getExpressAdView());
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    @Override
    public void render() {
        if (adData != null) {
            adData.setAdListener(this);
            adData.render();
        }
    }

    @Override
    public void render(ViewGroup parent) {
        // Stored before rendering, so onRenderSuccess can find the parent when the callback
        // arrives.
        adContainer = parent;
        if (adData != null) {
            adData.setAdListener(this);
            adData.render();
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }
}
