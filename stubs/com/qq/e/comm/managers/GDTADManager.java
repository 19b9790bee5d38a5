package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.managers.status.APPStatus;

/** Stand-in for the GDT SDK's GDTADManager, whose presence tells the ad SDK that GDT is in the app. */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private APPStatus appStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return appStatus != null;
    }

    public APPStatus getAppStatus() {
        return appStatus;
    }

    public boolean initWith(Context context, String appId) {
        appStatus = new APPStatus(appId);
        return true;
    }
}
