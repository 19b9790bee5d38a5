/*
 * A single shared enum instance records which ad platform SDKs are on the classpath and answers
 * lookups against that record. detectSdks first adds three fixed labels. For each SDK it then
 * tries Class.forName on a marker class and, if that loads, adds one or two short labels and reads
 * the SDK's version. isSdkAvailable and isSdkMissing only consult the recorded list, so every SDK
 * label reads as missing until detectSdks has run. The list is never cleared, so calling
 * detectSdks twice adds each label twice, which the contains lookups do not notice.
 */
package com.zj.zjsdk.utils;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.KsAdSDKImpl;
import com.qq.e.comm.managers.status.SDKStatus;

import java.lang.reflect.Field;
import java.util.ArrayList;

import mobi.oneway.export.Ad.OnewaySdk;

public enum AdPlatformChecker {

    INSTANCE;

    /**
     * Labels gathered by detectSdks, matched exactly and case-sensitively by isSdkAvailable.
     */
    private final ArrayList<String> sdkList;
    private final String tag = "ZjPlatUtil";


    AdPlatformChecker() {
        this.sdkList = new ArrayList<>();
    }

    /**
     * Reads the static SDK_VERSION field by reflection, so the code does not depend on that class
     * at compile time; any failure, such as a missing class or field or a non-String value, yields
     * "error".
     */
    private String getSigmobSdkVersion() {
        try {
            Class sdkClass = Class.forName("com.sigmob.sdk.common.Constants");
            Field sdkField = sdkClass.getDeclaredField("SDK_VERSION");
            sdkField.setAccessible(true);
            return (String) sdkField.get(null);
        } catch (Throwable ignored) {
        }
        return "error";
    }

    /**
     * The same reflective read as getSigmobSdkVersion, aimed at a different SDK's configuration
     * class, with the same "error" fallback.
     */
    private String getMbridgeSdkVersion() {
        try {
            Class sdkClass = Class.forName("com.mbridge.msdk.out.MBConfiguration");
            Field sdkField = sdkClass.getDeclaredField("SDK_VERSION");
            sdkField.setAccessible(true);
            return (String) sdkField.get(null);
        } catch (Throwable ignored) {
        }
        return "error";
    }

    public void detectSdks() {
        // These three labels are added without any class check.
        sdkList.add("H5AD");
        sdkList.add("news");
        sdkList.add("mini");
        // Each probe stands alone: catching Throwable, including NoClassDefFoundError when an
        // imported SDK is absent, lets detection go on to the next SDK, and the label is added
        // before the version call, so a failing version lookup still leaves it recorded.
        try {
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            // This SDK is recorded under two labels.
            sdkList.add("gdt");
            sdkList.add("GDT2");
            String version = "GDT Version = " + SDKStatus.getIntegrationSDKVersion();
        } catch (Throwable e) {

        }
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            sdkList.add("TT");
            String version = "TT Version = " + TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable e) {
        }
        try {
            Class.forName("com.zj.zjdsp.ZjDspSdk");
            sdkList.add("ZJ");
        } catch (Throwable e) {
        }
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            sdkList.add("ks");
            String version = "Ks Version = " + KsAdSDKImpl.get().getSDKVersion();
        } catch (Throwable e) {
        }
        try {
            Class.forName("com.mbridge.msdk.MBridgeSDK");
            sdkList.add("MTG");
            String version = "MTG Version = " + getMbridgeSdkVersion();
        } catch (Throwable e) {
        }
        try {
            Class.forName("mobi.oneway.export.Ad.OnewaySdk");
            sdkList.add("ww");
            String version = "OW Version = " + OnewaySdk.getVersion();
        } catch (Throwable e) {
        }
        try {
            Class.forName("com.baidu.mobads.sdk.api.BDAdConfig");
            sdkList.add("BD");
            String version = "BD Version = " + AdSettings.getSDKVersion();
        } catch (Throwable e) {
        }
        try {
            Class.forName("com.sigmob.sdk.common.Constants");
            sdkList.add("sig");
            String version = "sigmob Version = " + getSigmobSdkVersion();
        } catch (Throwable e) {
        }
    }


    public boolean isSdkMissing(String plat) {
        return !isSdkAvailable(plat);
    }

    /**
     * Returns true only for an exact match, e.g. "gdt" after detection succeeds, but not "GDT".
     */
    public boolean isSdkAvailable(String name) {
        boolean result = false;
        try {
            if (sdkList.contains(name))
            {
                result = true;
            }
        } catch (Exception e) {
        }
        if (!result) {
            String message = "Unknown plat " + name;
        }
        return result;
    }
}
