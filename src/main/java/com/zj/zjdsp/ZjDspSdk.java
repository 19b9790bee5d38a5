package com.zj.zjdsp;

import android.content.Context;

import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zjdsp.core.init.DspInit;

/**
 * Entry of the DSP SDK: initialises it once per app id through DspInit.
 */
public class ZjDspSdk {

    public static boolean hasInit() {
        return DspInit.getSingleton().hasInit;
    }

    public static String appId() {
        return SdkConfig.appId;
    }

    public static void init(Context context, String zjAppId, String ver, String appId) {
        DspInit.getSingleton().init(context.getApplicationContext(), zjAppId, ver, appId);
    }
}
