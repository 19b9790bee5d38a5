/*
 * Loads one splash ad and shows it inside a container the caller supplies. The container may be
 * given before the load, through loadAdAndShow or showAd, or after it, through showAd. Whichever
 * comes second triggers the actual show through showAdView, which needs both the container and the
 * render. The package-level on... methods forward events to the listener, each skipping the call
 * when the listener is null.
 */
package com.zj.zjdsp.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.ZjDspAdTypes;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspSplashAdRender;

import java.util.List;

public class ZjDspSplashAd extends ZjDspAd {
    private ZjDspSplashAdListener adListener;
    ZjDspSplashAdRender adRender;
    ZjDspAdItemData itemData;
    ViewGroup adContainer;

    private int fetchTimeOut;

    public ZjDspSplashAd(Activity activity, ZjDspSplashAdListener splashListener, String loadKey,
                         String viewId, int timeOut) {
        super(activity, loadKey, viewId);
        adType = ZjDspAdTypes.Splash;
        adListener = splashListener;
        fetchTimeOut = timeOut;
    }

    /**
     * Does nothing until adRender is set; loadAdDataComplete shows the ad once it arrives.
     */
    private void showAdView() {
        if(adContainer!=null && adRender!=null) adRender.show(adContainer);
    }

    public void loadAd() {
        loadAdDataFromServer();
    }

    public void loadAdAndShow(ViewGroup adContainer) {
        // Stored before loading so that loadAdDataComplete finds it and shows the ad as soon as it
        // arrives.
        this.adContainer = adContainer;
        loadAd();
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> items) {
        // The base class guarantees a non-empty list; only the first item is used, and it is kept
        // in itemData.
        itemData = items.get(0);

        adRender = new ZjDspSplashAdRender(itemData, reference, adListener);
        adRender.render(getActivity());
        // The listener hears "loaded" before the ad is placed in the container.
        onSplashAdLoaded();
        if(adContainer!=null) showAd(adContainer);
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        onSplashAdError(error);
    }

    void onSplashAdClicked() {
        if (adListener != null) {
            adListener.onSplashAdClicked();
        }
    }

    void onSplashAdDismissed() {
        if (adListener != null) {
            adListener.onSplashAdDismissed();
        }
    }

    void onSplashAdError(ZjDspAdError error) {
        if (adListener != null) {
            adListener.onSplashAdError(error);
        }
    }

    void onSplashAdLoaded() {
        if (adListener != null) {
            adListener.onSplashAdLoaded();
        }
    }

    void onSplashAdShow() {
        if (adListener != null) {
            adListener.onSplashAdShow();
        }
    }

    void onSplashAdTickOver() {
        if (adListener != null) {
            adListener.onSplashAdTickOver();
        }
    }

    void onSplashAdTimeOut() {
        if (adListener != null) {
            adListener.onSplashAdTimeOut();
        }
    }

    public void showAd(ViewGroup adContainer) {
        // Calling this again after the ad has loaded runs the render's show again with the given
        // container.
        this.adContainer = adContainer;
        showAdView();
    }


}
