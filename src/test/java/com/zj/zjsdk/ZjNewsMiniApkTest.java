/*
 * Tests, under Robolectric, the news feed facade shown as a page and as a tab, a news article
 * opened from the list with its banner and interstitial, the mini program facade, and the core
 * download service. Activities that the SDK starts are taken from the recorded intents and built
 * by hand. Lists are then laid out so that their rows can be read and clicked. Listener callbacks
 * go into events as tagged strings and are compared as exact lists.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.stubserver.ZjNewsStubServer;
import com.zj.zjnews.ZjNewsFragmentActivity;
import com.zj.zjnews.ZjNewsItemActivity;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjMiniPrograms;
import com.zj.zjsdk.ad.ZjNewsAd;
import com.zj.zjsdk.ad.ZjNewsListener;
import com.zj.zjsdk.core.download.ZjCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjNewsMiniApkTest extends ZjSdkTestSupport {
    final List<String> events = new ArrayList<>();

    /**
     * Records only errors and clicks; click entries carry the description passed to onZjAdClicked.
     */
    final ZjNewsListener newsListener = new ZjNewsListener() {
        @Override public void onZjAdError(ZjAdError error) { events.add("error " + error.getErrorCode()); }
        @Override public void onZjAdClicked(String desc) { events.add("clicked " + desc); }
    };

    @Test
    public void newsShowsTheNewsServersListAsPageAndAsTab() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ZjNewsAd(activity, "ZJ_NEWS_AD_ID", newsListener).loadAd();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ZjNewsFragmentActivity page = Robolectric.buildActivity(ZjNewsFragmentActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.zj_loadrecycler);
        ViewGroup ad = page.findViewById(R.id.zj_feed_container);
        // The feed fills asynchronously: the wait is for four list items and for one ad view in
        // the feed container.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && ad.getChildCount() == 1);
        // A RecyclerView creates row views only after measure and layout, so without these two
        // calls findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.zj_news_title);
        assertEquals("City opens a new riverside park", title.getText().toString());

        // As a tab, the feed goes into the caller's own container.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout tab = new FrameLayout(host);
        // loadAdTabs takes a view id, so the tab container needs a generated id before the feed
        // can be placed into it.
        tab.setId(View.generateViewId());
        host.setContentView(tab);
        new ZjNewsAd(host, "ZJ_NEWS_AD_ID", newsListener).loadAdTabs(tab.getId());
        waitFor(() -> tab.findViewById(R.id.zj_loadrecycler) != null
                && ((RecyclerView) tab.findViewById(R.id.zj_loadrecycler)).getAdapter().getItemCount() == 4);
        // Neither load reported an error or a click.
        assertEquals(List.of(), events);
    }

    @Test
    public void newsRowOpensItsArticleWithTheFeedsBannerAndInterstitial() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ZjNewsAd(activity, "ZJ_NEWS_AD_ID", newsListener).loadAd();
        ZjNewsFragmentActivity page = Robolectric.buildActivity(ZjNewsFragmentActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.zj_loadrecycler);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second row, whose article is expected at /news/2.html below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        ZjNewsItemActivity article = Robolectric.buildActivity(ZjNewsItemActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(ZjNewsStubServer.start().getBase() + "/news/2.html",
                shadowOf((WebView) article.findViewById(R.id.zj_webView_news_item)).getLastLoadedUrl());
        ViewGroup banner = article.findViewById(R.id.zj_bannerContainer);
        // Waits both for the banner's single child and for a showing dialog, which is the
        // article's interstitial.
        waitFor(() -> banner.getChildCount() == 1 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        banner.findViewById(com.zj.zjdsp.R.id.zj_image_ad).performClick();
        // The banner's click reaches the news listener with "banner:" and the banner slot's id as
        // its description.
        assertEquals(List.of("clicked banner:ZJ_BANNER_AD_ID"), events);
    }

    @Test
    public void miniProgramGoesToTheWeChatSdkWhichFailsWithoutWeChat() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument, "m5", is passed to ZjMiniPrograms as given; errors are recorded as
        // tagged strings.
        new ZjMiniPrograms(activity, "ZJ_MINI_AD_ID", "m5", error -> events.add("error " + error.getErrorCode())).loadAd();
        // The first slot reaches the mini program SDK, whose send fails in the test environment,
        // which shows up only as a log line and not as an error event.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed")));
        // A slot without the mini program's id is refused before WeChat is asked.
        new ZjMiniPrograms(activity, "ZJ_MINI_NO_ID_AD_ID", "m5", error -> events.add("error " + error.getErrorCode())).loadAd();
        // Only the second slot reported an error, so the first produced no error event.
        assertEquals(List.of("error 999998"), events);
    }

    @Test
    public void coreServiceDownloadsTheApkAndStartsItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(app, ZjCoreService.class)
                .putExtra("apk_url", server.getBase() + "/media/stub-app.apk").putExtra("apk_name", "stub-app.apk");
        // The service is driven by hand: create, then one start command with flags 0 and start id
        // 1.
        Robolectric.buildService(ZjCoreService.class, start).create().startCommand(0, 1);
        // The download runs in the background; the test goes on once the install activity has been
        // started.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at a content URI for the app's file provider, under
        // zj_download, and not at a file path.
        assertEquals("content://com.valretro.app.ZjFileProvider/zj_download/stub-app.apk", install.getData().toString());
        File apk = new File(app.getFilesDir(), "Download/stub-app.apk");
        // The package is saved under the app's files directory in Download, with the name given in
        // apk_name.
        assertEquals("stand-in package", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        // The downloading notification goes once the download is done.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // The system restarts the sticky service with a null intent.
        Robolectric.buildService(ZjCoreService.class).create().get().onStartCommand(null, 0, 2);
    }
}
