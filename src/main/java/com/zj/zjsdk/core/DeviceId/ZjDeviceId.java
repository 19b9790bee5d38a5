/*
 * Derives device identifier strings from telephony data, the build serial, a per-install UUID, the
 * Android ID and a cached OAID. getMdId tries sources in a fixed order until one is non-empty and
 * not "unknown". getDeviceId prefers the IMEI below API 29 and otherwise uses the OAID that
 * MiitMdIdProvider saved in SharedPrefsCache. Telephony reads give an empty string when
 * READ_PHONE_STATE is not granted or the call throws.
 */
package com.zj.zjsdk.core.DeviceId;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.zj.zjsdk.init.SharedPrefsCache;

public class ZjDeviceId {
    
    /**
     * Example: on API 28 with permission denied, getImei returns "" so the cached oaId is
     * returned. On API 29 and above the IMEI is never tried.
     */
    public static synchronized String getDeviceId(Context context) {
        if (Build.VERSION.SDK_INT < 29) {
            String imei = getImei(context);
            return TextUtils.isEmpty(imei) ? getOaid(context) : imei;
        } else {
            return getOaid(context);
        }
    }

    /**
     * A non-empty cached IMEI is returned at once. Otherwise the value is read from
     * TelephonyManager, stored, and read again for the return.
     */
    public static String getImei(Context context) {
        try {
            String cache = SharedPrefsCache.getInstance(context).getString("imei");
            if(!TextUtils.isEmpty(cache)) return cache;

            TelephonyManager phoneManager = (TelephonyManager)context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Because this check comes after the cache lookup, a stored IMEI is still returned
            // after permission is revoked.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            SharedPrefsCache.getInstance(context).putString("imei", phoneManager.getDeviceId());
            return phoneManager.getDeviceId();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Each step runs only if the previous result is null, empty or "unknown". Example: SIM serial
     * "" and Build.SERIAL "unknown" lead to the installation UUID, so Android ID is reached only
     * if that file yields an empty string. Any exception, including the RuntimeException from
     * InstallationId, makes the result "".
     */
    public static synchronized String getMdId(Context context) {
        String ret = getSimSerialNumber(context);
        try {
            if (ret == null || ret.equals("") || ret.equals("unknown")) {
                ret = getSimSerialNumber(context);
            }
            if (ret == null || ret.equals("") || ret.equals("unknown")) {
                ret = android.os.Build.SERIAL;
            }
            if (ret == null || ret.equals("") || ret.equals("unknown")) {
                ret = InstallationId.getInstallationId(context);
            }
            if (ret == null || ret.equals("") || ret.equals("unknown")) {
                ret = Settings.System.getString(context.getContentResolver(), Secure.ANDROID_ID);
            }
            if (ret == null || ret.equals("") || ret.equals("unknown")) {
                ret = getDeviceId(context);
            }
        } catch (Exception ex) {
            ret = "";
        } finally {
            return ret;
        }
    }

    /**
     * Returns only the oaId stored by MiitMdIdProvider.OnSupport, or "" when none is stored yet;
     * it never queries the SDK itself.
     */
    private static String getOaid(Context context){
        String cache = SharedPrefsCache.getInstance(context).getString("oaId");
        if(!TextUtils.isEmpty(cache)) return cache;
        return "";
    }

    public static synchronized String getSimSerialNumber(Context context) {
        try {
            TelephonyManager phoneManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return phoneManager.getSimSerialNumber();
        } catch (Exception ex) {
            return "";
        }
    }
}
