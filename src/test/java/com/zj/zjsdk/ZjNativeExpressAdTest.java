/*
 * Tests the native express ad facade against the test server from ZjSdkTestSupport. It covers a
 * slot that loads an image ad into the caller's container and whose click opens a landing page. It
 * also covers an unknown slot, a slot that falls back past a failing ad, and an app ad whose click
 * downloads a package. Each test records listener callbacks as strings in events, so its
 * assertions compare exact call orders.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.app.Application;
import android.widget.FrameLayout;

import com.zj.zjdsp.ZjDspPageActivity;
import com.zj.zjdsp.view.NetImageView;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjNativeExpressAd;
import com.zj.zjsdk.ad.ZjNativeExpressAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjNativeExpressAdTest extends ZjSdkTestSupport {
    /**
     * Shared by every test through the listener field and checked as an ordered list, so the
     * position of each callback matters as well as its presence.
     */
    final List<String> events = new ArrayList<>();

    final ZjNativeExpressAdListener listener = new ZjNativeExpressAdListener() {
        @Override public void onZjAdClosed() { events.add("closed"); }
        @Override public void onZjAdLoaded() { events.add("loaded"); }
        @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        @Override public void onZjAdClicked() { events.add("clicked"); }
        @Override public void onZjAdShow() { events.add("show"); }
    };

    @Test
    public void loadsADspAdIntoTheContainerAndReportsItsClick() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container is attached to the activity, which the click test needs for the click to
        // reach the activity and start the page.
        activity.setContentView(container);

        new ZjNativeExpressAd(activity, "ZJ_NATIVE_AD_ID", listener, container).loadAd();
        waitFor(() -> events.contains("show"));

        // Exactly one "loaded" before one "show" and no error; the single child is the rendered ad
        // view.
        assertEquals(List.of("loaded", "show"), events);
        assertEquals(1, container.getChildCount());
        NetImageView image = container.findViewById(com.zj.zjdsp.R.id.zj_image_ad);
        image.performClick();
        assertTrue(events.contains("clicked"));
        // The ad's click action is an H5 page, opened in the DSP's page activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZjDspPageActivity.class.getName(), page.getComponent().getClassName());
        ZjDspPageActivity pageActivity = Robolectric.buildActivity(ZjDspPageActivity.class, page).setup().get();
        // The page activity sets a bare WebView as its content, so it is the first child of the
        // content frame.
        WebView web = (WebView) ((ViewGroup) pageActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.getBase() + "/page/landing.html", shadowOf(web).getLastLoadedUrl());
        // The DSP reports its click, and the SDK its own events of the slot.
        waitFor(() -> new java.util.ArrayList<>(server.events).stream().anyMatch(e -> "EVENT_CLICK".equals(e.get("event"))));
        waitFor(() -> new java.util.ArrayList<>(server.events).stream().anyMatch(e -> "Event_Click".equals(e.get("event")) && e.containsKey("zj_pm")));
    }

    @Test
    public void unknownSlotReportsNoSlot() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ZjNativeExpressAd(activity, "NO_SUCH_SLOT", listener, new FrameLayout(activity));
        // No loadAd call is needed: the constructor alone reports the error, and does so at once,
        // since no waitFor precedes the check.
        assertEquals(List.of("error 999999"), events);
    }

    @Test
    public void aSlotFallsBackToItsNextAdWhenOneFailsToLoad() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        new ZjNativeExpressAd(activity, "ZJ_FALLBACK_AD_ID", listener, container).loadAd();
        // Waiting also ends on any error, so a failed fallback shows up in the assertion below
        // instead of as a hang.
        waitFor(() -> events.contains("show") || events.stream().anyMatch(e -> e.startsWith("error")));
        assertEquals(List.of("loaded", "show"), events);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void anAppAdsClickDownloadsTheApp() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new ZjNativeExpressAd(activity, "ZJ_APP_AD_ID", listener, container).loadAd();
        waitFor(() -> events.contains("show"));
        // The container is attached to the activity, and the tap on the image starts the app
        // download rather than a page.
        container.findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
        waitFor(() -> new java.util.ArrayList<>(server.events).stream().anyMatch(e -> "EVENT_DOWNLOAD_SUCCESS".equals(e.get("event"))));
        // getDownloadDir is given null for its context here; the file checked is the one named in
        // the ad's download.
        java.io.File apk = new java.io.File(com.zj.zjdsp.core.utils.ZjDspFileProvider.getDownloadDir(null), "stub-app.apk");
        assertEquals("stand-in package", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
