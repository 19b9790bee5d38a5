/*
 * Checks ZjSdk.init against ZjStubServer. Init must succeed with either an Activity or the
 * Application as its context. It must post to /api/app/init, set ZjSdkConfig.hasInit and hold the
 * slot config for a known ad id. It must also start the DSP SDK with the server's DSP app id. A
 * separate test checks that addDrawCount reports success.
 */
package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjSdkInitTest extends ZjSdkTestSupport {

    @Test
    public void initTakesAnActivityAsItsContext() throws Exception {
        // initSdk returns 1 when the init-complete broadcast reports success and 0 when it reports
        // failure.
        assertEquals(1, initSdk(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void initFetchesTheSlotConfigAndStartsTheDsp() throws Exception {
        assertEquals(1, initSdk());
        assertTrue(server.requests.contains("POST /api/app/init"));
        assertTrue(ZjSdkConfig.hasInit);
        // The slot is looked up by ad id and ad type, and the server's init answer must map this
        // id to the ZJ platform.
        ZjSdkConfig.AdItemConfig slot = ZjSdkConfig.instance().getAdConfig("ZJ_NATIVE_AD_ID", "NativeExpressAd");
        assertEquals("ZJ", slot.platform);
        assertTrue(ZjDspSdk.hasInit());
        assertEquals(com.zj.stubserver.ZjStubServer.DSP_APP_ID, ZjDspSdk.appId());
    }


    @Test
    public void drawCountIsAcceptedWithItsSecret() throws Exception {
        // A one-element array lets the anonymous callback set a value that the test thread polls.
        final String[] result = {null};
        ZjSdk.addDrawCount("key-1", "user-1", "media-1", new ZjSdk.Callback2() {
            @Override public void onSuccess() { result[0] = "ok"; }
            @Override public void onFailure(int code, String msg) { result[0] = code + " " + msg; }
        });
        waitFor(() -> result[0] != null);
        assertEquals("ok", result[0]);
    }
}
