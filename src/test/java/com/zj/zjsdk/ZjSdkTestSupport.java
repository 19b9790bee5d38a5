package com.zj.zjsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;

import com.zj.stubserver.ZjNewsStubServer;
import com.zj.stubserver.ZjStubServer;
import com.zj.zjsdk.core.init.SdkInitReceiver;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Starts the stand-in ad and news servers and runs ZjSdk.init against them, as MyApplication does. */
public abstract class ZjSdkTestSupport {
    protected static ZjStubServer server;

    @BeforeClass
    public static void startServer() {
        server = ZjStubServer.start();
        ZjNewsStubServer.start();
    }

    /** Runs the main looper until the condition holds (the SDK's network work runs on its own threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ZjSdk.init with the app's id; returns the Result of the init-complete broadcast. */
    protected static int initSdk() throws Exception {
        return initSdk(RuntimeEnvironment.getApplication());
    }

    /** The same, with the given context handed to ZjSdk.init. */
    protected static int initSdk(Context context) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final int[] result = {-1, 0};
        app.registerReceiver(new SdkInitReceiver(successed -> { result[0] = successed ? 1 : 0; result[1]++; }),
                new IntentFilter("ZJSDK_Message_SdkInitComplete"), Context.RECEIVER_NOT_EXPORTED);
        ZjSdk.setIsDebug(true);
        ZjSdk.init(context, ZjStubServer.APP_ID);
        // platforms kept from an earlier init are broadcast at once; the server's answer is broadcast after
        // it, and is waited for so that it doesn't land in the next test
        int broadcasts = com.zj.zjsdk.core.init.SdkInitializer.getInstance().initialized ? 2 : 1;
        waitFor(() -> result[1] >= broadcasts);
        waitFor(() -> com.zj.zjsdk.core.config.ZjSdkConfig.instance().getPlatforms() != null);
        return result[0];
    }
}
