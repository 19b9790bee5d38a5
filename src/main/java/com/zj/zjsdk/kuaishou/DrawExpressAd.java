/*
 * Adapts one KsDrawAd to the ZjExpressFeedFullVideoAd interface and forwards the SDK's interaction
 * and video callbacks to two listeners set by the caller. The context is held only weakly, so
 * getExpressAdView may pass a null context once the reference is cleared.
 * setExpressInteractionListener is the only place this object is registered with the SDK ad. Until
 * it is called, neither the interaction listener nor the play listener receives events.
 */
package com.zj.zjsdk.kuaishou;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsDrawAd;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;

import java.lang.ref.WeakReference;

public class DrawExpressAd implements KsDrawAd.AdInteractionListener, ZjExpressFeedFullVideoAd {
    KsDrawAd drawAd;
    protected WeakReference<Context> contextRef;
    ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener interactionListener;
    ZjExpressFeedFullVideoAd.FeedVideoPlayListener playListener;

    DrawExpressAd(Context context, KsDrawAd drawAd) {
        this.drawAd = drawAd;
        contextRef = new WeakReference<>(context);
    }

    private KsDrawAd getDrawAd() {
        if (drawAd != null) {
            return drawAd;
        }
        return null;
    }

    protected Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    @Override
    public View getExpressAdView() {
        if (getDrawAd() != null) {
            // The SDK is asked for the draw view on every call, including each click, show and
            // render callback.
            return getDrawAd().getDrawView(getContext());
        }
        return null;
    }

    @Override
    public void onAdClicked() {
        if (interactionListener != null) {
            // The second argument is always 0 for both click and show events.
            interactionListener.onAdClicked(getExpressAdView(), 0);
        }
    }

    @Override
    public void onAdShow() {
        if (interactionListener != null) {
            interactionListener.onAdShow(getExpressAdView(), 0);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onVideoPlayEnd() {
        if (playListener != null) {
            playListener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoPlayError() {
        if (playListener != null) {
            // The SDK gives no details here, so every play error reaches the listener as code
            // 1000.
            playListener.onVideoError(new ZjAdError(1000, "ksPlayError"));
        }
    }

    @Override
    public void onVideoPlayPause() {
        if (playListener != null) {
            playListener.onVideoPause();
        }
    }

    @Override
    public void onVideoPlayResume() {
        if (playListener != null) {
            playListener.onVideoResume();
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (playListener != null) {
            playListener.onVideoStart();
        }
    }

    @Override
    public void onZjVideoPlayListener(ZjExpressFeedFullVideoAd.FeedVideoPlayListener listener) {
        this.playListener = listener;
    }


    @Override
    public void render() {
        if (interactionListener != null) {
            // Success is reported at once with a fixed size of 1080 by 1920, whatever size the
            // view really has.
            interactionListener.onRenderSuccess(getExpressAdView(), 1080, 1920);
        }
    }

    @Override
    public void render(ViewGroup container) {
        if (container != null) {
            // Clearing the container first means repeated renders leave only the latest ad view in
            // it.
            container.removeAllViews();
            container.addView(getExpressAdView());
        }

    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {

    }

    @Override
    public void setExpressInteractionListener(ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener listener) {
        this.interactionListener = listener;
        // Registration with the SDK happens here and not in the constructor, so SDK callbacks
        // start only after a listener has been set.
        if (getDrawAd() != null) {
            getDrawAd().setAdInteractionListener(this);
        }
    }


}
