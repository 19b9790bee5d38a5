package com.qq.e.comm.managers.status;

/** Stand-in for the GDT SDK's SDKStatus: the SDK's version. */
public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stub";
    }
}
