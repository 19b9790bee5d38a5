/*
 * Loads one DSP feed ad into a container through the NativeExpressAdBase events. loadAd creates
 * the provider once, clears the container and asks for a single ad. onFeedAdLoaded reports the
 * load, registers this adapter as the ad's listener and renders the first ad.
 * onFeedAdRenderSucceed then adds the ad view to the container, while clicks, close, show and the
 * three error paths go to the base onZj* methods.
 */
package com.zj.zjsdk.dsp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.ZjDspFeedAdProvider;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.ad.assist.ZjDspSize;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjSize;
import com.zj.zjsdk.ad.base.NativeExpressAdBase;

import java.util.List;

public class DspFeedAdapter extends NativeExpressAdBase implements ZjDspFeedAdListener, ZjDspFeedAdProvider.FeedAdProviderListener {
    ZjDspFeedAdProvider feedAdProvider;

    public DspFeedAdapter(Activity activity, String posId, ZjNativeExpressAdListener listener, ViewGroup container) {
        super(activity, posId, listener, container);
    }

    /**
     * Empties the container before each load, so a reload replaces the previous ad instead of
     * stacking views.
     */
    private void clearContainer() {
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
        }
    }

    @Override
    public void loadAd() {
        // The provider and the ad size are set only on the first load, so a setSize call after
        // that does not change the requested size.
        if (feedAdProvider == null) {
            feedAdProvider = new ZjDspFeedAdProvider(getActivity(), zjPosId, posId, this);
            if (size == null) {
                // With no size set, the provider is asked for 0x0.
                size = new ZjSize(0, 0);
            }
            feedAdProvider.setAdSize(new ZjDspSize(size.getWidth(), size.getHeight()));
        }
        clearContainer();
        // Requests a count of 1, and onFeedAdLoaded uses only the first entry.
        feedAdProvider.loadAd(1);
    }

    @Override
    public void onFeedAdClicked(ZjDspFeedAd data) {
        onZjAdClicked();
    }

    @Override
    public void onFeedAdDismissed(ZjDspFeedAd data) {
        onZjAdClosed();
    }

    @Override
    public void onFeedAdError(ZjDspFeedAd data, ZjDspAdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onFeedAdLoadFailed(ZjDspAdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onFeedAdLoaded(List<ZjDspFeedAd> feedAdList) {
        // A null or empty result reports an error and returns.
        if (feedAdList == null || feedAdList.size() == 0) {
            onZjAdError(new ZjAdError(-1, "no ad"));
            return;
        }
        // The loaded event fires before rendering, so a later render failure arrives as a separate
        // error after it.
        onZjAdLoaded();
        ZjDspFeedAd data = feedAdList.get(0);
        data.setAdListener(this);
        data.render();
    }

    @Override
    public void onFeedAdRenderFail(ZjDspFeedAd data, ZjDspAdError error) {
        onZjAdError(new ZjAdError(error.getErrorCode(), error.getErrorMsg()));
    }

    @Override
    public void onFeedAdRenderSucceed(ZjDspFeedAd data, View view) {
        // The 50 px top padding goes on the view passed to this callback, while the view added to
        // the container is taken from data.getAdView().
        view.setPadding(0, 50, 0, 0);
        // Adds without clearing first; clearContainer at load time is what keeps earlier ads out.
        container.addView(data.getAdView());
    }

    @Override
    public void onFeedAdShow(ZjDspFeedAd data) {
        onZjAdShow();
    }

    @Override
    public void setSize(ZjSize size) {
        super.setSize(size);
    }
}
