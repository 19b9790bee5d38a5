package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Stand-in for the MSA OAID SDK's MdidSdkHelper. There is no vendor id service here, so every device is
 * reported as not supported, at once, and the call answers -1 (not supported).
 */
public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isLog, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return -1;
    }
}
