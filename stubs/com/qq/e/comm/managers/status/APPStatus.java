package com.qq.e.comm.managers.status;

/** Stand-in for the GDT SDK's APPStatus: the app id it was started with. */
public class APPStatus {
    private final String appId;

    public APPStatus(String appId) {
        this.appId = appId;
    }

    public String getAPPID() {
        return appId;
    }
}
