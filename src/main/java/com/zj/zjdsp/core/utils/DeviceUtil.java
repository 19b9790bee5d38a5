/*
 * Collects device facts into a string map for requests. Device id, brand, model, screen size, OS
 * version and language are read once and kept in a static map. Location is read again and
 * overwritten on every getInfo call. Each empty value is replaced by a fixed default string, so
 * every key is always present. The no-argument getInfo takes its context from SdkConfig, which
 * DspInit.init fills.
 */
package com.zj.zjdsp.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.zj.zjdsp.core.config.SdkConfig;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceUtil {

    /**
     * Returns "width*height" in pixels, e.g. "1080*2340". On API 17 and later it uses
     * getRealMetrics, which counts system bars. It yields "0*0" if no WindowManager is available,
     * and older versions fall back to resource metrics.
     */
    public static String getDeviceSize(Context context) {
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            WindowManager localWindowManager =
                (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            if (localWindowManager != null) {
                localWindowManager.getDefaultDisplay().getRealMetrics(localDisplayMetrics);
                return localDisplayMetrics.widthPixels + "*" + localDisplayMetrics.heightPixels;
            } else {
                return "0*0";
            }
        } else {
            return context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * A single map shared by all callers. It is built on the first getInfo call and never rebuilt;
     * later calls change only its location entry.
     */
    private static Map<String, String> info;

    public static Map<String, String> getInfo(Context context) {
        if (info == null) {
            info = new HashMap<>();
            // Whatever DeviceIdUtil returns, an empty id is stored as the default string, so
            // "mdid" is never blank.
            String deviceId = DeviceIdUtil.getDeviceId(context);
            if (TextUtils.isEmpty(deviceId)) {
                info.put("mdid", "default_deviceid");
            } else {
                info.put("mdid", deviceId);
            }
            String deviceBrand = Build.BRAND;
            if (TextUtils.isEmpty(deviceBrand)) {
                info.put("device_brand", "default_device_brand");
            } else {
                info.put("device_brand", deviceBrand);
            }
            String model = Build.MODEL;
            if (TextUtils.isEmpty(model)) {
                info.put("model", "default_model");
            } else {
                info.put("model", model);
            }
            String screenSize = getDeviceSize(context);
            if (TextUtils.isEmpty(screenSize)) {
                info.put("screen_size", "default_800*1028");
            } else {
                info.put("screen_size", screenSize);
            }
            String version = "Android " + Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(version)) {
                info.put("os_ver", "default_10");
            } else {
                info.put("os_ver", version);
            }
            String language = Locale.getDefault().getLanguage();
            if (TextUtils.isEmpty(language)) {
                info.put("language", "default_zh");
            } else {
                info.put("language", language);
            }
        }
        // Sits outside the cache block, so each call overwrites the location entry of the shared
        // map.
        String location = getLocation(context);
        if (TextUtils.isEmpty(location)) {
            info.put("location", "default_location");
        } else {
            info.put("location", location);
        }
        return info;
    }

    /**
     * Every path ends by returning the fixed "0.0000,0.0000". Any error while reading the last
     * known location is swallowed by the catch, for example a missing provider or a null location.
     */
    public static String getLocation(Context context) {
        double longitude;
        double latitude;
        try {
            boolean fineDenied = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION")
                != PackageManager.PERMISSION_GRANTED;
            boolean coarseDenied = ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED;
            if (fineDenied && coarseDenied) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                String position = longitude + "," + latitude;
            }
        } catch (Throwable e) {
        }
        return "0.0000,0.0000";
    }

    /**
     * Uses the context stored by DspInit.init, so init must have run first.
     */
    public static Map<String, String> getInfo() {
        return getInfo(SdkConfig.context);
    }
}
