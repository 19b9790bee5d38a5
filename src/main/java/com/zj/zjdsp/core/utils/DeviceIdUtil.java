package com.zj.zjdsp.core.utils;

import android.content.Context;

import com.zj.zjdsp.ContextProvider;
import com.zj.zjsdk.core.DeviceId.InstallationId;
import com.zj.zjsdk.core.DeviceId.ZjDeviceId;

/**
 * Device ids for the DSP SDK and the event reports, taken from the ad SDK's ZjDeviceId and InstallationId.
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        return ZjDeviceId.getDeviceId(context);
    }

    public static String getIMEI(Context context) {
        return ZjDeviceId.getImei(context);
    }

    public static String getDeviceUUID() {
        return InstallationId.getInstallationId(ContextProvider.get().getContext());
    }
}
