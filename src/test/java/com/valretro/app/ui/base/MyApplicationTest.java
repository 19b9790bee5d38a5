/*
 * Runs the real app start under Robolectric: no @Config application is given, so MyApplication is
 * built and its onCreate has run before each test. ApiServer and ZjStubServer start once, before
 * any test in the class. One test checks what onCreate sets up. The other watches QUtils app_state
 * and the "main" handler while an Activity goes through its lifecycle.
 */
package com.valretro.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jeffmony.downloader.VideoDownloadManager;
import com.valretro.app.utils.QUtils;
import com.valretro.stubserver.ApiServer;
import com.zj.stubserver.ZjStubServer;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The app's own start: MyApplication.onCreate as the manifest names it. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @BeforeClass
    public static void startServers() {
        ApiServer.start();
        ZjStubServer.start();
    }

    /** The ad SDK's requests from this test's app answer within the test: a late answer would reach the next test's looper with this app's context. */
    @After
    public void finishTheAdSdkRequests() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) com.zj.zjsdk.ZjSdk.getThreadPoolExecutor();
        // Runs pending main-looper work first, since it may still hand tasks to the pool that the
        // wait below must see.
        shadowOf(Looper.getMainLooper()).idle();
        while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) Thread.sleep(10);
        // Runs the callbacks that finished pool tasks posted back, so they land in this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onCreateSetsUpTheAppTheAdSdkAndTheDownloader() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.Companion.getInstance());
        assertNotNull(MyApplication.Companion.getInstance().getScoreTypeFace1());
        assertNotNull(VideoDownloadManager.getInstance().A());
        // Polls for up to 10 s (10000 ms), idling the main looper every 10 ms, until platforms is
        // set; passing the deadline fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (ZjSdkConfig.instance().getPlatforms() == null) {
            assertTrue("ad SDK init timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void comingToTheFrontTellsTheMainScreenAndGoingBackClearsTheState() {
        List<Integer> received = new ArrayList<>();
        // Records the what of every message that reaches the handler under key "main", in arrival
        // order.
        QUtils.Companion.getHandlers().put("main", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(msg.what);
            }
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Lets posted start-up work run before app_state and the messages are checked; exactly one
        // message, 2015, must have arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(QUtils.Companion.getApp_state());
        assertEquals(List.of(2015), received);
        controller.pause().stop();
        assertFalse(QUtils.Companion.getApp_state());
    }
}
