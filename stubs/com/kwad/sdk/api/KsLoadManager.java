package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou SDK's KsLoadManager: loads each kind of ad for a scene and answers on the main
 * thread. Views it hands out are plain labelled panels that report their show when drawn for the app and a
 * click when tapped; full-screen ads, when shown, play through to their end (and reward) and close.
 */
public class KsLoadManager {

    KsLoadManager() {
    }

    /**
     * A missing scene or a position id of zero or below is the only failure in this stub, and
     * every other request succeeds with ads built on the spot; the real SDK asks Kuaishou's ad
     * server, so its loads can also fail for lack of fill or network.
     */
    private static boolean noAd(KsScene scene) {
        return scene == null || scene.getPosId() <= 0;
    }

    private static int count(KsScene scene) {
        return Math.max(1, scene.getAdNum());
    }

    static TextView panel(Context context, String text) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(Color.rgb(230, 80, 40));
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(120);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new Feed("Kuaishou ad " + scene.getPosId() + "#" + (i + 1)));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            List<KsDrawAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new Draw("Kuaishou draw ad " + scene.getPosId() + "#" + (i + 1)));
            }
            listener.onDrawAdLoad(ads);
        });
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) {
                ads.add(new Native("Kuaishou ad " + scene.getPosId() + "#" + (i + 1)));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.<KsRewardVideoAd>singletonList(new Reward()));
        });
    }

    public void loadFullScreenVideoAd(final KsScene scene, final FullScreenVideoAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            listener.onFullScreenVideoAdLoad(Collections.<KsFullScreenVideoAd>singletonList(new FullScreen()));
        });
    }

    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.<KsInterstitialAd>singletonList(new Interstitial()));
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        StubKs.post(() -> {
            if (noAd(scene)) {
                listener.onError(StubKs.NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new Splash("Kuaishou splash " + scene.getPosId()));
        });
    }

    /**
     * The scene is ignored here and each call returns a new page with one fixed item, unlike the
     * real SDK, whose content comes from the position the scene names.
     */
    public KsContentPage loadContentPage(KsScene scene) {
        return new ContentPage();
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static class Feed implements KsFeedAd {
        private final String label;
        private AdInteractionListener listener;

        Feed(String label) {
            this.label = label;
        }

        @Override
        public View getFeedView(Context context) {
            TextView v = panel(context, label);
            v.setOnClickListener(x -> {
                if (listener != null) listener.onAdClicked();
            });
            StubKs.post(() -> {
                if (listener != null) listener.onAdShow();
            });
            return v;
        }

        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
        /**
         * Sound is not applied in this stub, whose feed view is a text panel with no video; a real
         * feed ad uses this to turn its video's sound on or off.
         */
        @Override public void setVideoSoundEnable(boolean enable) { }
    }

    private static class Draw implements KsDrawAd {
        private final String label;
        private AdInteractionListener listener;

        Draw(String label) {
            this.label = label;
        }

        @Override
        public View getDrawView(Context context) {
            TextView v = panel(context, label);
            v.setOnClickListener(x -> {
                if (listener != null) listener.onAdClicked();
            });
            StubKs.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            });
            return v;
        }

        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }
    }

    private static class Native implements KsNativeAd {
        private final String name;
        private VideoPlayListener videoListener;

        Native(String name) {
            this.name = name;
        }

        @Override public int getMaterialType() { return 2; }
        @Override public int getInteractionType() { return InteractionType.H5; }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(x -> listener.onAdClicked(x, this));
                }
            }
            StubKs.post(() -> listener.onAdShow(this));
        }

        @Override public void setVideoPlayListener(VideoPlayListener listener) { videoListener = listener; }
        @Override public View getVideoView(Context context, KsAdVideoPlayConfig config) { return panel(context, name); }
        /**
         * The one image has an empty url, so isValid() on it is false, and the icon url is empty
         * too; a real native ad carries the picture urls its server sent.
         */
        @Override public List<KsImage> getImageList() { return Collections.singletonList(new KsImage("")); }
        @Override public String getAppName() { return name; }
        @Override public String getAdDescription() { return "A native ad of the Kuaishou stand-in"; }
        @Override public String getAppIconUrl() { return ""; }
        @Override public int getAppScore() { return 4; }
        /**
         * eCPM is fixed at 0 here, unlike a real ad, whose value comes with the ad from the
         * server.
         */
        @Override public int getECPM() { return 0; }
        @Override public int getVideoWidth() { return 0; }
        @Override public int getVideoHeight() { return 0; }
        @Override public int getVideoDuration() { return 0; }
    }

    private static class Reward implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean shown;

        @Override public boolean isAdEnable() { return !shown; }
        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { this.listener = listener; }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (shown) return;
            shown = true;
            StubKs.post(() -> {
                if (listener == null) return;
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }
    }

    private static class FullScreen implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        @Override public boolean isAdEnable() { return !shown; }
        @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) { this.listener = listener; }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (shown) return;
            shown = true;
            StubKs.post(() -> {
                if (listener == null) return;
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
        }
    }

    private static class Interstitial implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override public void setAdInteractionListener(AdInteractionListener listener) { this.listener = listener; }

        /**
         * The activity and config are ignored and nothing appears on screen: the listener just
         * gets a whole play's events in one posted turn, while the real SDK opens its ad page over
         * the activity.
         */
        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            StubKs.post(() -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            });
        }
    }

    private static class Splash implements KsSplashScreenAd {
        private final String label;

        Splash(String label) {
            this.label = label;
        }

        @Override
        public View getView(Context context, final SplashScreenAdInteractionListener listener) {
            TextView v = panel(context, label);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setOnClickListener(x -> listener.onAdClicked());
            StubKs.post(() -> {
                listener.onAdShowStart();
                // The show ends one posted turn after it starts, with no countdown, whereas a real
                // Kuaishou splash stays up for its countdown unless skipped.
                StubKs.post(listener::onAdShowEnd);
            });
            return v;
        }
    }

    private static class ContentPage implements KsContentPage {
        private PageListener pageListener;
        private VideoListener videoListener;

        @Override
        public Fragment getFragment() {
            ContentFragment f = new ContentFragment();
            f.page = this;
            return f;
        }

        @Override public void setPageListener(PageListener listener) { pageListener = listener; }
        @Override public void setVideoListener(VideoListener listener) { videoListener = listener; }
    }

    /** The content page's fragment: one plain item that reports its page and video events as it is shown. */
    public static class ContentFragment extends Fragment {
        ContentPage page;
        private final KsContentPage.ContentItem item = new KsContentPage.ContentItem();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            item.id = "ks-content-1";
            return panel(inflater.getContext(), "Kuaishou content");
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null && page.pageListener != null) {
                page.pageListener.onPageEnter(item);
                page.pageListener.onPageResume(item);
            }
            if (page != null && page.videoListener != null) {
                page.videoListener.onVideoPlayStart(item);
            }
        }

        @Override
        public void onPause() {
            if (page != null && page.videoListener != null) {
                page.videoListener.onVideoPlayPaused(item);
            }
            if (page != null && page.pageListener != null) {
                page.pageListener.onPagePause(item);
            }
            super.onPause();
        }
    }
}
