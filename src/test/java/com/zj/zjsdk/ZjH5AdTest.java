/*
 * Checks, under Robolectric, that an H5 ad slot opens its game page and that a call on the page's
 * JavaScript bridge reaches the app's content listener. The test starts the SDK and builds a plain
 * host activity. It then creates a ZjH5Ad, whose constructor starts an activity. The test replays
 * that intent into ZjGameActivity, checks the URL its WebView loaded, and calls the bridge object
 * as the page's script would.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.zj.zjsdk.ad.ZjH5Ad;
import com.zj.zjsdk.js.ZjJSAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjH5AdTest extends ZjSdkTestSupport {
    /**
     * Only the finish and exit callbacks write here, so a callback of any other kind leaves the
     * list unchanged and cannot upset the exact-list check.
     */
    final List<String> events = new ArrayList<>();

    @Test
    public void theGamePageReportsToTheAppThroughItsBridge() throws Exception {
        initSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ZjH5Ad(activity, new ZjUser("u1", "Player", "", 5), new ZjH5ContentListener() {
            @Override public void onFinishTasks(ZjUser user, int integral) { events.add("finish " + user.userID + " " + integral); }
            @Override public void onIntegralNotEnough(ZjUser user, int integral) { }
            @Override public void onIntegralExpend(ZjUser user, int integral) { }
            @Override public void onGameExit(ZjUser user) { events.add("exit"); }
            @Override public void onZjAdClick() { }
            @Override public void onZjAdLoaded(String code) { }
            @Override public void onZjAdReward(ZjUser user, int integral) { }
            @Override public void onZjAdReward(String code) { }
            @Override public void onZjAdTradeId(String code) { }
            @Override public void onZjUserBehavior(String event) { }
        }, "ZJ_H5_AD_ID");

        // Robolectric records started activities without launching them, so the intent fired by
        // the ZjH5Ad constructor is taken here and built by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ZjGameActivity game = Robolectric.buildActivity(ZjGameActivity.class, intent).setup().get();
        WebView web = game.findViewById(R.id.zj_gm_webView);
        assertEquals(server.getBase() + "/page/game.html", shadowOf(web).getLastLoadedUrl());

        // What the page's script does when the player finishes a task.
        ((ZjJSAdSdk) shadowOf(web).getJavascriptInterface("ZjJSAdSdk")).finishTasks("u1", 1);
        // The listener may run after finishTasks returns, so the test waits for a first event. The
        // single entry "finish u1 1" shows that the user id and integral passed through unchanged.
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("finish u1 1"), events);
    }
}
