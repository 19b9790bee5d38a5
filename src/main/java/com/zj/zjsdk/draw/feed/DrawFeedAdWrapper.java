/*
 * Adapts one Pangle TTDrawFeedAd to the SDK's ZjNativeFullVideoFeedAd interface. Getters and
 * setters forward to the wrapped ad, and return null or do nothing when it is null.
 * registerViewForInteraction saves the caller's InteractionListener and registers the wrapper
 * itself with the Pangle ad. Click and show events then come back through the
 * TTNativeAd.AdInteractionListener methods and are raised again with the wrapper in place of the
 * Pangle ad. Video click and retry events take a similar path through setFeedVideoListener.
 */
package com.zj.zjsdk.draw.feed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;

import java.util.List;

/**
 * 条目广告实体类
 */
public class DrawFeedAdWrapper implements TTNativeAd.AdInteractionListener, ZjNativeFullVideoFeedAd {
    private TTDrawFeedAd drawFeedAd;
    ZjNativeFullVideoFeedAd.InteractionListener interactionListener;
    ZjNativeFullVideoFeedAd.FeedVideoListener feedVideoListener;

    /**
     * Package-private, so instances can only be made inside draw.feed, where DrawFeedAdLoader
     * wraps each loaded ad.
     */
    DrawFeedAdWrapper(TTDrawFeedAd drawFeedAd) {
        this.drawFeedAd = drawFeedAd;
    }

    @Nullable
    @Override
    public View getAdView() {
        if (drawFeedAd != null) {
            View view = drawFeedAd.getAdView();
            return view;
        }
        return null;
    }

    @Override
    public String getButtonText() {
        if (drawFeedAd != null) {
            return drawFeedAd.getButtonText();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (drawFeedAd != null) {
            return drawFeedAd.getTitle();
        }
        return null;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view, this);
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, this);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (interactionListener != null) {
            interactionListener.onAdShow(this);
        }
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> creativeViews, InteractionListener l) {
        // The listener is stored before registration so that events raised once the Pangle ad is
        // registered already find it.
        this.interactionListener = l;
        if (drawFeedAd != null) {
            drawFeedAd.registerViewForInteraction(container, clickViews, creativeViews, this);
        }
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
        if (drawFeedAd != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        if (drawFeedAd != null) {
            drawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
        }
    }

    @Override
    public void setFeedVideoListener(FeedVideoListener feedVideoListener) {
        this.feedVideoListener = feedVideoListener;
        if (drawFeedAd != null) {
            // The anonymous listener captures the method parameter, which shadows the field. Each
            // call therefore installs a new Pangle listener bound to the listener passed in that
            // call, and passing null installs one that ignores clicks.
            drawFeedAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClick() {
                    if (feedVideoListener != null) {
                        feedVideoListener.onClick();
                    }
                }

                @Override
                public void onClickRetry() {
                    if (feedVideoListener != null) {
                        feedVideoListener.onClickRetry();
                    }
                }

            });
        }
    }

    @Override
    public void setPauseIcon(Bitmap drawableId, int size) {
        if (drawFeedAd != null) {
            drawFeedAd.setPauseIcon(drawableId, size);
        }
    }
}
