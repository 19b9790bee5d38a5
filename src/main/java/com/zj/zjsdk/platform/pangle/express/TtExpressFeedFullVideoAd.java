/*
 * Wraps one Pangle express ad as a ZjExpressFeedFullVideoAd and registers itself, in the
 * constructor, as that ad's interaction listener. render(ViewGroup) stores a container so that
 * onRenderSuccess moves the rendered view into it, while the plain render leaves placement to the
 * caller through getExpressAdView or the listener. Render, show and click events go to the
 * listener given to setExpressInteractionListener, with render failures turned into ZjAdError.
 */
package com.zj.zjsdk.platform.pangle.express;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

/** One Pangle express draw ad as a feed full-screen video item: renders it and passes its events on. */
public class TtExpressFeedFullVideoAd implements ZjExpressFeedFullVideoAd, TTNativeExpressAd.ExpressAdInteractionListener {
    private final Activity activity;
    private final TTNativeExpressAd expressAd;
    /**
     * Events that arrive before this is set are dropped.
     */
    private FeedFullVideoAdInteractionListener interactionListener;
    /**
     * Null until render(ViewGroup) is called; a later plain render still uses the stored
     * container.
     */
    private ViewGroup adContainer;

    /**
     * Built by TtFullVideoAdapter for each loaded ad; registering here means events are caught
     * from the start.
     */
    TtExpressFeedFullVideoAd(Activity activity, TTNativeExpressAd expressAd) {
        this.activity = activity;
        this.expressAd = expressAd;
        expressAd.setExpressInteractionListener(this);
    }

    @Override
    public void render() {
        expressAd.render();
    }

    /** Renders the ad and puts it into the container once rendered. */
    @Override
    public void render(ViewGroup adContainer) {
        this.adContainer = adContainer;
        expressAd.render();
    }

    @Override
    public void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void onZjVideoPlayListener(FeedVideoPlayListener listener) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
    }

    @Override
    public View getExpressAdView() {
        return expressAd.getExpressAdView();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Releases the wrapped Pangle ad; the object should not be rendered again afterwards.
        expressAd.destroy();
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (adContainer != null) {
            // The container's old children are removed so that it holds only this ad's view.
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
        if (interactionListener != null) interactionListener.onRenderSuccess(view, width, height);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (interactionListener != null) interactionListener.onRenderFail(view, new ZjAdError(code, msg));
    }

    @Override
    public void onAdShow(View view, int type) {
        if (interactionListener != null) interactionListener.onAdShow(view, type);
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (interactionListener != null) interactionListener.onAdClicked(view, type);
    }
}
