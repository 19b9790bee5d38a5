/*
 * Turns a JSON array of platform entries into ad-network initializer objects. For each entry it
 * reads the platform name and skips empty names and those whose SDK AdPlatformChecker reports
 * missing. Otherwise it builds the matching BaseAdContext subclass from the context and the entry,
 * then calls isAvailable on it. Unmatched names and "ym" create nothing. The boolean result tells
 * SdkInitializer whether the whole array was processed without an exception.
 */
package com.zj.zjsdk.core.init;

import android.content.Context;

import com.zj.zjsdk.adSdk.mtg.MtgSdkInitializer;
import com.zj.zjsdk.e.a.BaiduSdkInitAdapter;
import com.zj.zjsdk.ad.base.BaseAdContext;
import com.zj.zjsdk.dsp.DspInitializer;
import com.zj.zjsdk.e.gdt.SdkLogger;
import com.zj.zjsdk.kuaishou.KsSdkInitAdapter;
import com.zj.zjsdk.oneway.OneWaySdkInitializer;
import com.zj.zjsdk.pangle.PangleSdkInitializer;
import com.zj.zjsdk.sigmob.SigmobInitAdapter;
import com.zj.zjsdk.utils.AdPlatformChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlatformLoader {
    private PlatformLoader() {
    }

    private static PlatformLoader instance;

    public static PlatformLoader getInstance() {
        if (instance == null) {
            instance = new PlatformLoader();
        }
        return instance;
    }

    /**
     * Returns false for a null array, or at the first entry that throws, such as one lacking the
     * "platform" key. Entries before it have already been initialized and later ones are not
     * visited. An empty array returns true.
     */
    public boolean initPlatforms(JSONArray platforms, Context context) {
        if (platforms == null) return false;

        JSONObject jo;
        for (int i = 0; i < platforms.length(); i++) {
            try {
                jo = platforms.getJSONObject(i);
                String platformName = jo.getString("platform");
                // Names are matched case-sensitively below, so "GDT" or "tt" pass this check but
                // fall through every branch and create nothing.
                if (platformName.length() < 1 || AdPlatformChecker.INSTANCE.isSdkMissing(platformName)) {
                    continue;
                }
                BaseAdContext initializer = null;
                // Both gdt and GDT2 map to SdkLogger, each given its own entry JSON.
                if ("gdt".equals(platformName)) {
                    initializer = new SdkLogger(context, jo);
                } else if ("GDT2".equals(platformName)) {
                    initializer = new SdkLogger(context, jo);
                } else if ("TT".equals(platformName)) {
                    initializer = new PangleSdkInitializer(context, jo);
                } else if ("ZJ".equals(platformName)) {
                    initializer = new DspInitializer(context, jo);
                } else if ("ks".equals(platformName)) {
                    initializer = new KsSdkInitAdapter(context, jo);
                } else if ("BMH".equals(platformName)) {
                    // The BMH content initializer is built by name: none is made while its SDK is not in the app.
                    try {
                        initializer = (BaseAdContext) Class.forName("com.zj.zjsdk.e.content.JsonContentAd")
                                .getConstructor(Context.class, JSONObject.class).newInstance(context, jo);
                    } catch (ReflectiveOperationException e) {
                    }
                } else if ("MTG".equals(platformName)) {
                    initializer = new MtgSdkInitializer(context, jo);
                } else if ("ww".equals(platformName)) {
                    initializer = new OneWaySdkInitializer(context, jo);
                } else if ("BD".equals(platformName)) {
                    initializer = new BaiduSdkInitAdapter(context, jo);
                } else if ("ym".equals(platformName)) {
                    // no initializer for this platform
                } else if ("sig".equals(platformName)) {
                    initializer = new SigmobInitAdapter(context, jo);
                }
                String messgae = "platform===" + platformName;
                if (initializer != null) {
                    // Whatever isAvailable returns is ignored, so only an exception from it
                    // changes the overall result.
                    initializer.isAvailable();
                }
            } catch (Exception e) {
                // Aborts the remaining entries; the false reaches the init-result broadcast only
                // on SdkInitializer's onPlatformsLoaded path.
                return false;
            }

        }
        return true;
    }
}
