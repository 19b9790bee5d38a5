package com.zj.zjsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zj.zjdsp.ZjDspSdk;
import com.zj.zjsdk.core.config.ZjSdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZjSdkInitTest extends ZjSdkTestSupport {

    @Test
    public void initFetchesTheSlotConfigAndStartsTheDsp() throws Exception {
        assertEquals(1, initSdk());
        assertTrue(server.requests.contains("POST /api/app/init"));
        assertTrue(ZjSdkConfig.hasInit);
        ZjSdkConfig.AdItemConfig slot = ZjSdkConfig.instance().getAdConfig("ZJ_NATIVE_AD_ID", "NativeExpressAd");
        assertEquals("ZJ", slot.platform);
        assertTrue(ZjDspSdk.hasInit());
        assertEquals(com.zj.stubserver.ZjStubServer.DSP_APP_ID, ZjDspSdk.appId());
    }

}
