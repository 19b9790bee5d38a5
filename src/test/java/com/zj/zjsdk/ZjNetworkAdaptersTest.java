/*
 * Drives each ad network adapter through the SDK's public facades, and some adapters directly,
 * against the test backends. Helpers share the activity field and the events list: setUpActivity
 * must run first, and each callback appends a short tag so that every test can compare the exact
 * order of calls. expressAd and rewardAd run the common load-show-tap and load-show-close paths.
 * tap and text then find the clickable view and the visible label in what an adapter rendered. The
 * later tests cover one adapter rule each, such as reloading, late containers, or a call made
 * before the ad has loaded.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjBannerAd;
import com.zj.zjsdk.ad.ZjBannerAdListener;
import com.zj.zjsdk.ad.ZjInterstitialAd;
import com.zj.zjsdk.ad.ZjInterstitialAdListener;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideo;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoAd;
import com.zj.zjsdk.ad.express.ZjExpressFeedFullVideoListener;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;
import com.zj.zjsdk.ad.ZjRewardVideoAd;
import com.zj.zjsdk.ad.ZjRewardVideoAdListener;
import com.zj.zjsdk.ad.ZjFullScreenVideoAdListener;
import com.zj.zjsdk.ad.ZjSplashAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdData;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdListListener;
import com.zj.zjsdk.adSdk.mtg.MtgNativeListAd;
import com.zj.zjsdk.e.gdt.GdtBannerAd;
import com.zj.zjsdk.kuaishou.ContentPageAd;
import com.zj.zjsdk.kuaishou.KsSplashAdapter;
import com.zj.zjsdk.nativead.fullvideo.NativeAdListLoader;
import com.zj.zjsdk.pangle.PangleNativeExpressAd;
import com.zj.zjsdk.pangle.PangleSdkInitializer;
import com.zj.zjsdk.pangle.PangleSplashAd;
import com.zj.zjsdk.pangle.TtFullScreenVideoAd;
import com.zj.zjsdk.sigmob.SigmobInterstitialAdapter;
import com.zj.zjsdk.sigmob.SigmobSplashAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Each ad network's slot loads and shows through its adapter, from the facades' public calls, on its stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjNetworkAdaptersTest extends ZjSdkTestSupport {
    final List<String> events = new ArrayList<>();
    /**
     * Set by setUpActivity; every helper and test reads it, so setUpActivity must run before any
     * of them.
     */
    Activity activity;

    /** Loads the slot's native express ad into a container and taps it; gives the container. */
    FrameLayout expressAd(String slot) throws Exception {
        setUpActivity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new ZjNativeExpressAd(activity, slot, new ZjNativeExpressAdListener() {
            @Override public void onZjAdLoaded() { events.add("loaded"); }
            @Override public void onZjAdShow() { events.add("show"); }
            @Override public void onZjAdClicked() { events.add("clicked"); }
            @Override public void onZjAdClosed() { events.add("closed"); }
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        }, container).loadAd();
        // The wait ends on any error too, so a failing network fails the exact-list check below
        // instead of blocking.
        waitFor(() -> events.contains("show") || events.stream().anyMatch(e -> e.startsWith("error")));
        assertEquals(List.of("loaded", "show"), events);
        assertEquals(1, container.getChildCount());
        // tap returns false if no view in the rendered ad has a click listener, which fails the
        // test before the click event is checked.
        assertTrue(tap(container));
        assertEquals(List.of("loaded", "show", "clicked"), events);
        return container;
    }

    /** Loads the slot's reward video and shows it; gives the events up to its close. */
    List<String> rewardAd(String slot) throws Exception {
        setUpActivity();
        ZjRewardVideoAd ad = new ZjRewardVideoAd(activity, slot, new ZjRewardVideoAdListener() {
            @Override public void onZjAdLoaded(String id) { events.add("loaded"); }
            @Override public void onZjAdVideoCached() { events.add("cached"); }
            @Override public void onZjAdShow() { events.add("show"); }
            @Override public void onZjAdExpose() { events.add("expose"); }
            @Override public void onZjAdShowError(ZjAdError error) { events.add("showError " + error.getErrorCode()); }
            @Override public void onZjAdClick() { events.add("click"); }
            @Override public void onZjAdVideoComplete() { events.add("complete"); }
            @Override public void onZjAdReward(String id) { events.add("reward"); }
            @Override public void onZjAdTradeId(String id, String extra, boolean verify) { }
            @Override public void onZjAdClose() { events.add("close"); }
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        });
        ad.loadAd();
        // && binds tighter than ||, so this waits for both "loaded" and "cached", or for any
        // error.
        waitFor(() -> events.contains("loaded") && events.contains("cached") || events.stream().anyMatch(e -> e.startsWith("error")));
        // showAD is called only after the video is cached; it takes the activity to present from.
        ad.showAD(activity);
        // Matching "rror" catches both "error …" and "showError …", so a failed show also ends the
        // wait.
        waitFor(() -> events.contains("close") || events.stream().anyMatch(e -> e.contains("rror")));
        return events;
    }

    /** Taps the first view, from the container down, that takes taps. */
    static boolean tap(View v) {
        // Depth first: a view with its own click listener is clicked, and its children are never
        // tried.
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        // The loop runs only for a ViewGroup and stops at the first child subtree whose tap
        // succeeds.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    static String text(View v) {
        // Follows only the first child at each level down to the first TextView. A view group with
        // no children, or a leaf that is not a TextView, gives "".
        return v instanceof TextView ? ((TextView) v).getText().toString()
                : v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0 ? text(((ViewGroup) v).getChildAt(0)) : "";
    }

    @Test
    public void gdt() throws Exception {
        // The rendered ad's first text line carries the network's ad id; "#1" marks the first ad
        // of the load.
        assertEquals("GDT ad gdt-express-1#1", text(expressAd("GDT_NATIVE_AD_ID")));
    }

    @Test
    public void kuaishou() throws Exception {
        assertEquals("Kuaishou ad 9000001#1", text(expressAd("KS_NATIVE_AD_ID")));
    }

    @Test
    public void baidu() throws Exception {
        assertEquals("Baidu ad bd-feed-1", text(expressAd("BD_NATIVE_AD_ID")));
    }

    @Test
    public void oneway() throws Exception {
        FrameLayout container = expressAd("WW_NATIVE_AD_ID");
        // This network's layout puts other views before the title, so the title is found by its id
        // instead of through text.
        assertEquals("Oneway ad ww-feed-1", ((TextView) container.findViewById(com.zj.zjsdk.R.id.zj_onewaytv_title)).getText().toString());
    }

    @Test
    public void pangle() throws Exception {
        // The full reward flow, in order, with no error and no showError.
        assertEquals(List.of("loaded", "cached", "show", "complete", "reward", "close"), rewardAd("TT_REWARD_AD_ID"));
    }

    @Test
    public void sigmob() throws Exception {
        assertEquals(List.of("loaded", "cached", "show", "complete", "reward", "close"), rewardAd("SIG_REWARD_AD_ID"));
    }

    @Test
    public void mintegral() throws Exception {
        assertEquals(List.of("loaded", "cached", "show", "complete", "reward", "close"), rewardAd("MTG_REWARD_AD_ID"));
    }

    /**
     * One class answers the callbacks of banner, interstitial, full-screen video, splash and
     * native express ads, so any facade or adapter below can take it. It is an inner class so that
     * it writes to the shared events list.
     */
    class Listener implements ZjBannerAdListener, ZjInterstitialAdListener, ZjFullScreenVideoAdListener, ZjSplashAdListener, ZjNativeExpressAdListener {
        @Override public void onZjAdLoaded() { events.add("loaded"); }
        @Override public void onZjAdShow() { events.add("show"); }
        @Override public void onZjAdClicked() { events.add("clicked"); }
        @Override public void onZjAdClosed() { events.add("closed"); }
        @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        @Override public void onZjAdVideoCached() { events.add("cached"); }
        @Override public void onZjAdVideoComplete() { events.add("complete"); }
        @Override public void onZjAdDismissed() { events.add("dismissed"); }
        @Override public void onZjAdTickOver() { events.add("tickOver"); }
        @Override public void onZjAdLoadTimeOut() { events.add("timeout"); }
    }

    void setUpActivity() throws Exception {
        initSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mintegralBanner() throws Exception {
        setUpActivity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The banner facade's load method is loadAD, unlike the loadAd of the other facades.
        new ZjBannerAd(activity, "MTG_BANNER_AD_ID", new Listener(), container).loadAD();
        waitFor(() -> events.contains("show") || events.stream().anyMatch(e -> e.startsWith("error")));
        assertEquals("Mintegral banner mtg-banner-1-unit", text(container));
        assertTrue(tap(container));
        assertEquals(List.of("loaded", "show", "clicked"), events);
    }

    @Test
    public void baiduInterstitial() throws Exception {
        setUpActivity();
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "BD_INTERSTITIAL_AD_ID", new Listener());
        ad.loadAd();
        // Any first event, success or error, ends the wait; the final assertion tells which it
        // was.
        waitFor(() -> !events.isEmpty());
        ad.showAd();
        waitFor(() -> events.contains("closed") || events.stream().anyMatch(e -> e.startsWith("error")));
        // An interstitial reports no click or video events here, only its load, show and close.
        assertEquals(List.of("loaded", "show", "closed"), events);
    }

    @Test
    public void pangleInterstitial() throws Exception {
        setUpActivity();
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "TT_INTERSTITIAL_AD_ID", new Listener());
        ad.loadAd();
        waitFor(() -> !events.isEmpty());
        ad.showAd();
        waitFor(() -> events.contains("closed") || events.stream().anyMatch(e -> e.startsWith("error")));
        assertEquals(List.of("loaded", "show", "closed"), events);
    }

    @Test
    public void pangleFeedFullVideo() throws Exception {
        setUpActivity();
        final List<ZjExpressFeedFullVideoAd> ads = new ArrayList<>();
        new ZjExpressFeedFullVideo(activity, "TT_FEED_VIDEO_AD_ID", new ZjExpressFeedFullVideoListener() {
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
            @Override public void onZjFeedFullVideoLoad(List<ZjExpressFeedFullVideoAd> list) { ads.addAll(list); }
        }).loadAd(1);
        // The ads list is filled by the load callback; an error goes to events, so either one ends
        // the wait.
        waitFor(() -> !ads.isEmpty() || !events.isEmpty());
        FrameLayout container = new FrameLayout(activity);
        // ads.get(0) throws if the load reported an error, since the list is then still empty.
        ads.get(0).render(container);
        assertEquals("Pangle draw ad tt-draw-1#1", text(container));
    }

    @Test
    public void baiduFeedInterstitialShowsOnceItsPicturesLoad() throws Exception {
        setUpActivity();
        ZjInterstitialAd ad = new ZjInterstitialAd(activity, "BD_FEED_INTERSTITIAL_AD_ID", new Listener());
        ad.loadAd();
        waitFor(() -> !events.isEmpty());
        ad.showAd();
        // For this slot the test waits for a second event, and expects only "show" after "loaded",
        // with no close.
        waitFor(() -> events.size() > 1);
        assertEquals(List.of("loaded", "show"), events);
    }

    // The networks' adapters on their own, as the facades hand them on.
    @Test
    public void aGdtBannerMovesToTheContainerGivenLater() throws Exception {
        setUpActivity();
        FrameLayout first = new FrameLayout(activity), later = new FrameLayout(activity);
        // The container passed to the constructor is replaced before anything is checked, and the
        // banner view ends up only in the later one.
        new GdtBannerAd(activity, "gdt-banner-1", new Listener(), first).setBannerContainer(later);
        assertEquals(0, first.getChildCount());
        assertEquals(1, later.getChildCount());
    }

    @Test
    public void aKuaishouContentPageHidesInAnActivityThatCannotHostIt() throws Exception {
        setUpActivity();
        // Nothing is asserted: the test passes if hideAd returns without throwing for a null
        // second argument in a plain Activity.
        new ContentPageAd(activity, null, "9000003").hideAd();
    }

    @Test
    public void aFetchedKuaishouSplashShowsInTheContainerGivenToShowAd() throws Exception {
        setUpActivity();
        FrameLayout container = new FrameLayout(activity);
        KsSplashAdapter splash = new KsSplashAdapter(activity, new Listener(), "9000002", 3000);
        splash.fetchAdOnly();
        waitFor(() -> events.contains("loaded"));
        splash.showAd(container);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aGdtNativeListLoadsAgainAfterALoadFails() throws Exception {
        setUpActivity();
        NativeAdListLoader loader = new NativeAdListLoader(activity, "", new ZjNativeAdListListener() {
            @Override public void onZjNativeAdLoaded(List<ZjNativeAdData> ads) { events.add("loaded"); }
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        });
        // Each loadAd(1) asks for one ad. The second call after the failure must reach the network
        // again rather than stay stuck, so a second error is expected.
        loader.loadAd(1);
        waitFor(() -> !events.isEmpty());
        loader.loadAd(1);
        waitFor(() -> events.size() > 1);
        // Both loads fail with the same code, 5004, and neither reports a load.
        assertEquals(List.of("error 5004", "error 5004"), events);
    }

    @Test
    public void aPangleFullScreenVideoShownBeforeItLoadsReportsNotLoaded() throws Exception {
        setUpActivity();
        // showAd is called with no loadAd before it; the error is reported at once, since no wait
        // comes before the check.
        new TtFullScreenVideoAd(activity, "tt-full-1", new Listener()).showAd();
        assertEquals(List.of("error 999001"), events);
    }

    @Test
    public void aSigmobInterstitialLoadsAndShowsAgainAfterItCloses() throws Exception {
        setUpActivity();
        SigmobInterstitialAdapter ad = new SigmobInterstitialAdapter(activity, "sig-interstitial-1", new Listener());
        // Two rounds on one adapter object. The list is cleared after each round, so the second
        // round must again yield the full sequence.
        for (int i = 1; i <= 2; i++) {
            ad.loadAd();
            waitFor(() -> events.contains("cached"));
            ad.showAd();
            waitFor(() -> events.contains("closed"));
            assertEquals(List.of("loaded", "cached", "show", "complete", "closed"), events);
            events.clear();
        }
    }

    @Test
    public void aMintegralNativeListReportsAClickToTheAdClicked() throws Exception {
        setUpActivity();
        final List<ZjNativeAdData> ads = new ArrayList<>();
        new MtgNativeListAd(activity, "mtg-native-1", "mtg-native-1-unit", new ZjNativeAdListListener() {
            @Override public void onZjNativeAdLoaded(List<ZjNativeAdData> list) { ads.addAll(list); }
            @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        }).loadAd(2);
        waitFor(() -> !ads.isEmpty() || !events.isEmpty());
        List<View> views = new ArrayList<>();
        // Each ad gets its own listener that tags its click with that ad's title, so the check
        // below also shows which ad the click reached.
        for (final ZjNativeAdData ad : ads) {
            ad.setNativeAdEventListener(new ZjNativeAdEventListener() {
                @Override public void onZjAdShown() { }
                @Override public void onZjAdClicked() { events.add("clicked " + ad.getTitle()); }
                @Override public void onZjAdError(ZjAdError error) { }
                @Override public void onZjAdStatusChanged() { }
            });
            views.add(new View(activity));
            // Each ad is bound to a fresh plain View as its only clickable view, kept in views in
            // the same order as ads.
            ad.bindAdToView(activity, new ZjNativeAdContainer(activity), null, List.of(views.get(views.size() - 1)));
        }
        // Only the first ad's view is clicked; the single "clicked" entry shows that no other ad
        // reported it.
        views.get(0).performClick();
        assertEquals(List.of("clicked Mintegral ad mtg-native-1-unit#1"), events);
    }

    @Test
    public void aPangleNativeExpressAdLoadedBeforeTheSdkIsReadyReportsIt() throws Exception {
        setUpActivity();
        // The static initialized flag is shared across tests, so its value is saved and restored
        // in finally even if loadAd throws.
        boolean initialized = PangleSdkInitializer.initialized;
        PangleSdkInitializer.initialized = false;
        try {
            new PangleNativeExpressAd(activity, "tt-express-1", new Listener(), new FrameLayout(activity)).loadAd();
        } finally {
            PangleSdkInitializer.initialized = initialized;
        }
        // The load is refused at once with code 999985, because the flag was false while loadAd
        // ran.
        assertEquals(List.of("error 999985"), events);
    }

    @Test
    public void aFetchedPangleSplashShowsFromItsLoadedCallback() throws Exception {
        setUpActivity();
        FrameLayout container = new FrameLayout(activity);
        // A one-element array lets the anonymous listener reach the splash object, which is not
        // yet assigned when the listener is built.
        final PangleSplashAd[] splash = {null};
        splash[0] = new PangleSplashAd(activity, new Listener() {
            // showAd is called from inside the loaded callback, after the event is recorded, so
            // the container is filled before the wait ends.
            @Override public void onZjAdLoaded() { super.onZjAdLoaded(); splash[0].showAd(container); }
        }, "tt-splash-1", 3);
        splash[0].fetchAdOnly();
        waitFor(() -> events.contains("loaded"));
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void aFetchedSigmobSplashShowsInTheContainerGivenToShowAd() throws Exception {
        setUpActivity();
        FrameLayout container = new FrameLayout(activity);
        SigmobSplashAdapter splash = new SigmobSplashAdapter(activity, new Listener(), "sig-splash-1", 3000);
        splash.fetchAdOnly();
        waitFor(() -> events.contains("loaded"));
        // fetchAdOnly only loads: no "show" is reported until showAd is given a container.
        assertEquals(List.of("loaded"), events);
        splash.showAd(container);
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "show"), events);
    }
}
