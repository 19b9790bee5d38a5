/*
 * An enum singleton holds a shared, lazily created map of device entries that HttpRequest.get
 * merges into every GET request. It also formats an int IPv4 address as text.
 */
package com.zj.zjnews.net;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public enum DeviceInfo {
    INSTANCE();
    private Map<String, String> deviceInfo;
    private String ipAddress;
    private String model;
    private String packageName;
    private String systemVer;
    private String imei;
    private String gps;
    private String oaid;

    /**
     * Returns the four-letter text "null", not a null reference, whatever the context.
     */
    private String getContextInfo(Context context) {
        return "null";
    }

    /**
     * Every call returns the same mutable map, so entries added by one caller are seen by all
     * later callers.
     */
    public Map<String, String> getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new HashMap<>();
        }
        return deviceInfo;
    }

    /**
     * Reads the lowest byte first: 0x0100A8C0 gives 192.168.0.1.
     */
    public String ipToString(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
    }
}
