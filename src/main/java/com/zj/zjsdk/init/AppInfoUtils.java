/*
 * Static readers of the host app's package, label and version, and of the SDK's version. Each
 * takes a Context, except the no-argument package lookup, which uses ContextProvider's context.
 */
package com.zj.zjsdk.init;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.zj.zjdsp.ContextProvider;
import com.zj.zjsdk.ZjSdk;

/**
 * Facts about the host app that the SDK sends with its requests.
 */
public class AppInfoUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName() {
        return getPackageName(ContextProvider.get().getContext());
    }

    /**
     * Reads the package from ApplicationInfo rather than asking the Context directly.
     */
    public static String getApplicationId(Context context) {
        return context.getApplicationInfo().packageName;
    }

    /** The id the channel whitelist is checked against: the app's package. */
    public static String getPackageId(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            // Returns an empty string whenever the package lookup throws.
            return "";
        }
    }

    public static String getSdkVersion() {
        return ZjSdk.SDKVER;
    }
}
