package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the Pangle SDK (the loader TTAdManager makes): answers every request on the main
 * thread and fills every slot that has a code id (an empty one gets "no ad", 20001). Its views are plain
 * labelled panels that report their show once rendered or bound (an interstitial: once shown) and a click
 * when tapped; full-screen ads, when shown, play through to their end (and reward) and close.
 */
class StubAdNative implements TTAdNative {
    static final int NO_AD = 20001;
    private final Context context;

    StubAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean noAd(AdSlot slot) {
        return slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty();
    }

    static TextView panel(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(20, 20, 20));
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(120);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String kind) {
        post(() -> {
            if (noAd(slot)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // A count of 0 or below still yields one ad, so 0 gives a single panel labelled #1;
            // the real SDK fetches its ads from the network instead of building them here.
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new Express(panel(context, "Pangle " + kind + " " + slot.getCodeId() + "#" + (i + 1))));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "ad");
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "banner");
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "interstitial");
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "draw ad");
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        post(() -> {
            if (noAd(slot)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            Reward ad = new Reward(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        post(() -> {
            if (noAd(slot)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            FullScreen ad = new FullScreen();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        post(() -> {
            if (noAd(slot)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onSplashAdLoad(new Splash(panel(context, "Pangle splash " + slot.getCodeId())));
        });
    }

    @Override
    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        post(() -> {
            if (noAd(slot)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                ads.add(new DrawFeed(panel(context, "Pangle draw ad " + slot.getCodeId() + "#" + (i + 1))));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    private static class Express implements TTNativeExpressAd {
        private final View view;
        private ExpressAdInteractionListener listener;
        private boolean destroyed;

        Express(View view) {
            this.view = view;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 2);
            });
        }

        @Override public int getInteractionType() { return 3; }
        @Override public View getExpressAdView() { return view; }
        @Override public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }
        /**
         * The dislike callback, download listener and slide interval are ignored here, while the
         * real SDK uses them for its dislike dialog, download reports and carousel timing.
         */
        @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { }
        @Override public void setDownloadListener(TTAppDownloadListener l) { }
        @Override public void setSlideIntervalTime(int millis) { }
        @Override public void destroy() { destroyed = true; }

        @Override
        public void render() {
            if (listener == null) return;
            if (destroyed) {
                listener.onRenderFail(view, "destroyed", 107);
                return;
            }
            // Before the panel is laid out its width and height are 0, so they often come back as
            // 0 here; the real SDK renders the ad's template and reports its actual size.
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            if (!(listener instanceof AdInteractionListener)) post(() -> listener.onAdShow(view, 2)); // an interstitial's: when shown
        }

        /** Shows the interstitial and plays it through: shown, then dismissed. */
        @Override
        public void showInteractionExpressAd(Activity activity) {
            post(() -> {
                if (listener == null) return;
                listener.onAdShow(view, 2);
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
        }
    }

    private static class Reward implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;
        private boolean shown;

        Reward(AdSlot slot) {
            this.slot = slot;
        }

        @Override public int getInteractionType() { return 3; }
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }
        @Override public void setDownloadListener(TTAppDownloadListener l) { }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (shown) return;
            shown = true;
            post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
                // The reward is always verified and echoes the slot's amount and name, so an
                // amount of 10 comes back as 10; the real SDK verifies only once the user has
                // watched enough.
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                listener.onAdClose();
            });
        }
    }

    private static class FullScreen implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            if (shown) return;
            shown = true;
            post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onAdClose();
            });
        }
    }

    /** A splash that reports its show once it is attached to the window, then its time running out. */
    private static class Splash implements TTSplashAd {
        private final View view;
        private AdInteractionListener listener;

        Splash(View view) {
            this.view = view;
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, 2);
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    post(() -> {
                        if (listener == null) return;
                        listener.onAdShow(v, 2);
                        // The time-over report follows on the next main-thread turn, not after a
                        // countdown as in the real SDK.
                        post(listener::onAdTimeOver);
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override public View getSplashView() { return view; }
        @Override public int getInteractionType() { return 3; }
        @Override public void setSplashInteractionListener(AdInteractionListener l) { listener = l; }
        @Override public void setDownloadListener(TTAppDownloadListener l) { }
    }

    private static class DrawFeed implements TTDrawFeedAd {
        private final TextView view;

        DrawFeed(TextView view) {
            this.view = view;
        }

        @Override public View getAdView() { return view; }
        @Override public String getTitle() { return view.getText().toString(); }
        @Override public String getButtonText() { return "More"; }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
            if (clickViews != null) {
                for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
            }
            if (creativeViews != null) {
                for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
            }
            // The show is reported on the next main-thread turn whether or not the view is
            // visible; the real SDK reports it when the ad is actually on screen.
            post(() -> listener.onAdShow(this));
        }

        /**
         * Download, video-interruption, video-listener and pause-icon settings are all ignored
         * here, unlike the real SDK.
         */
        @Override public void setActivityForDownloadApp(Activity activity) { }
        @Override public void setCanInterruptVideoPlay(boolean canInterrupt) { }
        @Override public void setDrawVideoListener(DrawVideoListener listener) { }
        @Override public void setPauseIcon(Bitmap bitmap, int size) { }
    }
}
