/*
 * Exercises the DSP ad formats of the ad SDK through their public entry points: banner,
 * interstitial, splash, native, feed full video, native full video feed and an app-ad click.
 * Callbacks are written as short strings into the shared events list, and most tests assert its
 * exact contents or order. One Listener serves the banner, interstitial, splash and native-event
 * interfaces. Each test starts from initSdk and a fresh Activity whose content is an empty
 * FrameLayout that serves as the ad container.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.natives.ZjNativeAd;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeed;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedAd;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;
import com.zj.zjsdk.core.config.ZjSdkConfig;
import com.zj.zjsdk.dsp.DspSplashAd;
import com.zj.zjdsp.adCore.assist.ZjDspAdExecuteAction;
import com.zj.zjdsp.adCore.model.ZjDspAdActionData;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.view.AdFeedFullVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The other DSP ad formats, each from its public call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjAdFormatsTest extends ZjSdkTestSupport {
    final List<String> events = new ArrayList<>();
    Activity activity;
    FrameLayout container;

    /**
     * onZjAdShow and onZjAdShown both record "show", so tests check one word whichever interface
     * fires; status changes are not recorded.
     */
    class Listener implements ZjBannerAdListener, ZjInterstitialAdListener, ZjSplashAdListener, ZjNativeAdEventListener {
        @Override public void onZjAdLoaded() { events.add("loaded"); }
        @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        @Override public void onZjAdClicked() { events.add("clicked"); }
        @Override public void onZjAdClosed() { events.add("closed"); }
        @Override public void onZjAdShow() { events.add("show"); }
        @Override public void onZjAdDismissed() { events.add("dismissed"); }
        @Override public void onZjAdTickOver() { events.add("tickOver"); }
        @Override public void onZjAdLoadTimeOut() { events.add("timeout"); }
        @Override public void onZjAdShown() { events.add("show"); }
        @Override public void onZjAdStatusChanged() { }
    }

    final Listener listener = new Listener();

    @Before
    public void setUp() throws Exception {
        initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The container becomes the activity's content, so any view an ad adds to it is attached
        // to a window.
        activity.setContentView(container);
    }

    /** The README's example, as written there. */
    public static class AdExampleActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            setContentView(container);
            // The test below expects this to log loaded, then shown, and to add one view into the
            // container.
            new ZjBannerAd(this, "ZJ_BANNER_AD_ID", new ZjBannerAdListener() {
                @Override public void onZjAdLoaded() { Log.d("AdExample", "loaded"); }
                @Override public void onZjAdShow() { Log.d("AdExample", "shown"); }
                @Override public void onZjAdClicked() { Log.d("AdExample", "clicked"); }
                @Override public void onZjAdClosed() { Log.d("AdExample", "closed"); }
                @Override public void onZjAdError(ZjAdError error) { Log.d("AdExample", "error " + error.getErrorCode()); }
            }, container).loadAD();
        }
    }

    @Test
    public void readmeExampleShowsABanner() throws Exception {
        AdExampleActivity example = Robolectric.buildActivity(AdExampleActivity.class).setup().get();
        // Waits for both log lines before their order is compared.
        waitFor(() -> ShadowLog.getLogsForTag("AdExample").size() == 2);
        assertEquals(List.of("loaded", "shown"), ShadowLog.getLogsForTag("AdExample").stream().map(l -> l.msg).collect(Collectors.toList()));
        // The content frame's first child is this activity's FrameLayout, and the single child
        // inside it is the banner's view.
        assertEquals(1, ((ViewGroup) ((ViewGroup) example.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
    }

    /** The README's interstitial, loaded and shown; returns its dialog. */
    private Dialog showInterstitial() throws Exception {
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "ZJ_INTERSTITIAL_AD_ID", listener);
        ad.loadAd();
        // showAd must follow the loaded callback, so the wait comes first.
        waitFor(() -> events.contains("loaded"));
        ad.showAd();
        // getLatestDialog returns the most recently shown dialog, which is taken to be the
        // interstitial's.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void interstitialShowsInADialogAndCloses() throws Exception {
        Dialog dialog = showInterstitial();
        assertTrue(dialog.isShowing());
        assertTrue(events.contains("show"));
        dialog.findViewById(com.zj.zjdsp.R.id.zj_button_close).performClick();
        // Advances the main looper by 1 s so delayed work after the close runs before the last
        // event is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("closed", events.get(events.size() - 1));
    }

    @Test
    public void interstitialShowsItsPictureAndOpensTheLandingPage() throws Exception {
        android.widget.ImageView picture = showInterstitial().findViewById(com.zj.zjdsp.R.id.zj_image_ad);
        // Waits until the image has a drawable and a laid-out width, then clicks it.
        waitFor(() -> picture.getDrawable() != null && picture.getWidth() > 0);
        picture.performClick();
        assertTrue(events.contains("clicked"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // getNextStartedActivity reads the intent that the click started, which must target
        // ZjDspPageActivity.
        assertEquals(com.zj.zjdsp.ZjDspPageActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashShowsThenTicksOver() throws Exception {
        // The splash id is read from the SDK config under ZJ_SPLASH_AD_ID of type SplashAd, since
        // DspSplashAd takes the raw adId.
        String adId = ZjSdkConfig.instance().getAdConfig("ZJ_SPLASH_AD_ID", "SplashAd").adId;
        DspSplashAd splash = new DspSplashAd(activity, listener, adId, 3000);
        splash.fetchAndShowIn(container);
        waitFor(() -> events.contains("show"));
        // Exact list: nothing but loaded, then show, may have arrived.
        assertEquals(List.of("loaded", "show"), events);
        // Six seconds of main-looper time must bring the tickOver callback.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(events.contains("tickOver"));
    }

    @Test
    public void nativeAdBindsToTheAppsContainer() throws Exception {
        // A one-slot array lets the anonymous listener hand the loaded ad out.
        final ZjNativeAdData[] loaded = {null};
        new ZjNativeAd(activity, "ZJ_NATIVE_SELF_AD_ID", new ZjNativeAdListener() {
            @Override public void onZjNativeAdLoaded(ZjNativeAdData ad) { loaded[0] = ad; }
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        }).loadAd();
        // Ends on either outcome; the assertion message then shows any error events.
        waitFor(() -> loaded[0] != null || !events.isEmpty());
        assertNotNull(String.valueOf(events), loaded[0]);
        assertEquals("Stub ad 1", loaded[0].getTitle());
        ZjNativeAdContainer adContainer = new ZjNativeAdContainer(activity, null);
        loaded[0].setNativeAdEventListener(listener);
        loaded[0].bindAdToView(activity, adContainer, null, null);
        // Binding alone must report show, once and with nothing else.
        assertEquals(List.of("show"), events);
        adContainer.performClick();
        assertTrue(events.contains("clicked"));
    }

    /** Loads the DSP feed full video slot; gives the ads loaded (none on an error, which goes to events). */
    List<ZjExpressFeedFullVideoAd> loadFeedFullVideo() throws Exception {
        // Filled by the load callback; an error leaves it empty and adds to events instead.
        final List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
        new ZjExpressFeedFullVideo(activity, "ZJ_FEED_VIDEO_AD_ID", new ZjExpressFeedFullVideoListener() {
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
            @Override public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list) { ads.addAll(list); }
        }).loadAd(1);
        waitFor(() -> !ads.isEmpty() || !events.isEmpty());
        return ads;
    }

    @Test
    public void feedFullVideoRendersIntoTheContainerAndTellsItsShowAndClick() throws Exception {
        List<ZjExpressFeedFullVideoAd> ads = loadFeedFullVideo();
        // Exactly one ad is expected from the single load.
        assertEquals(1, ads.size());
        ads.get(0).setExpressInteractionListener(new ZjExpressFeedFullVideoAd.FeedFullVideoAdInteractionListener() {
            @Override public void onAdShow(View view, int type) { events.add("show"); }
            @Override public void onAdClicked(View view, int type) { events.add("clicked"); }
            @Override public void onRenderSuccess(View view, float width, float height) { }
            @Override public void onRenderFail(View view, ZjAdError error) { events.add("error " + error.getErrorCode()); }
        });
        ads.get(0).render(container);
        // render must add an AdFeedFullVideoView as the container's first child.
        assertTrue(container.getChildAt(0) instanceof AdFeedFullVideoView);
        container.findViewById(com.zj.zjdsp.R.id.zj_infoView_ad).performClick();
        // Exact order: the show must come before the click, and a render failure would have added
        // an error entry.
        assertEquals(List.of("show", "clicked"), events);
    }

    @Test
    public void feedFullVideosPlayButtonHidesAgainOnTheUiThread() throws Exception {
        List<ZjExpressFeedFullVideoAd> ads = loadFeedFullVideo();
        ads.get(0).render(container);
        AdFeedFullVideoView view = (AdFeedFullVideoView) container.getChildAt(0);
        // Calls the prepared listener directly with a MediaPlayer reporting 15000 ms, because
        // Robolectric's VideoView does not prepare media itself.
        org.robolectric.Shadows.shadowOf(view.adMediaView.videoView).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override public int getDuration() { return 15000; }
        });
        view.playButton.performClick(); // pause
        view.playButton.performClick(); // play again: the button hides
        // A click on the view itself must bring the hidden button back.
        view.performClick();
        assertEquals(View.VISIBLE, view.playButton.getVisibility());
        // the button hides 2 s later, from the timer by way of the main looper
        Thread.sleep(2500);
        // The button is still visible after 2.5 s of real time, so the timer thread did not change
        // the view directly.
        assertEquals(View.VISIBLE, view.playButton.getVisibility());
        waitFor(() -> view.playButton.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void feedFullVideoLoadsAgainFromItsLoadedCallback() throws Exception {
        // A one-slot array lets the callback call loadAd on the same object.
        final ZjExpressFeedFullVideo[] feed = {null};
        feed[0] = new ZjExpressFeedFullVideo(activity, "ZJ_FEED_VIDEO_AD_ID", new ZjExpressFeedFullVideoListener() {
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
            @Override public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list) {
                events.add("loaded");
                // Only the first callback loads again, so exactly two loaded events are expected
                // and no loop follows.
                if (events.size() == 1) feed[0].loadAd(1);
            }
        });
        feed[0].loadAd(1);
        waitFor(() -> events.size() == 2);
        assertEquals(List.of("loaded", "loaded"), events);
    }

    @Test
    public void anAppAdsClickOpensOnlyTheStoreWhenTheAppIsNotInstalled() throws Exception {
        ZjDspAdItemData item = new ZjDspAdItemData();
        item.adAction = new ZjDspAdActionData();
        item.adAction.type = "App";
        // The package is not installed under Robolectric, so only the store link is expected to
        // open.
        item.adAction.package_name = "com.example.notinstalled";
        item.adAction.schema = "notinstalled://open";
        item.adAction.app_store = "market://details?id=com.example.notinstalled";
        ZjDspAdExecuteAction.executeClickAction(activity, item);
        // getNextStartedActivity removes the intent it returns, so the second call shows whether
        // any further activity was started.
        assertEquals(item.adAction.app_store, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeFullVideoFeedOfAnUnknownSlotReportsNoSlot() throws Exception {
        new ZjNativeFullVideoFeed(activity, "NO_SUCH_SLOT", new ZjNativeFullVideoFeedListener() {
            @Override public void onZjNativeFullVideoFeedAdDataLoaded(List<ZjNativeFullVideoFeedAd> list) { events.add("loaded"); }
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        }).loadAd();
        // Checked straight after loadAd with no wait: error 999999 for the unknown slot must come
        // synchronously and be the only event.
        assertEquals(List.of("error 999999"), events);
    }
}
