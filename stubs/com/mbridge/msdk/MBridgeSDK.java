package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Mintegral SDK's MBridgeSDK, whose presence tells the ad SDK that Mintegral is in the app. */
public class MBridgeSDK {
    private Map<String, String> configuration;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /** Starts the SDK: succeeds when the configuration names an app and its key. */
    public void init(final Map<String, String> map, Context context, final SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null || isEmpty(map.get("appId")) || isEmpty(map.get("appKey"))) {
                if (listener != null) listener.onInitFail("no app id or key");
                return;
            }
            configuration = map;
            if (listener != null) listener.onInitSuccess();
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
