package com.qq.e.comm.managers;

import android.content.Context;

/** Stand-in for the GDT SDK's GDTAdSdk: init records the app id. */
public class GDTAdSdk {
    public static void init(Context context, String appId) {
        GDTADManager.getInstance().initWith(context, appId);
    }
}
