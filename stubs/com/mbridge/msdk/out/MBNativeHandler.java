package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Mintegral SDK's MBNativeHandler: loads self-rendered native ads (campaigns); a view
 * registered for a campaign reports its impression and, when tapped, a click.
 */
public class MBNativeHandler {
    private final Map<String, Object> properties;
    private NativeListener.NativeAdListener listener;

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Makes ad_num placeholder campaigns, at least one, instead of fetching ads as the SDK does; a
     * non-Integer ad_num gives one.
     */
    public void load() {
        final MBridgeIds ids = new MBridgeIds((String) properties.get("placement_id"), (String) properties.get("unit_id"));
        MBridgeIds.post(() -> {
            if (listener == null) return;
            if (ids.noAd()) {
                listener.onAdLoadError("no ad for unit " + ids.getUnitId());
                return;
            }
            Object num = properties.get("ad_num");
            int count = num instanceof Integer ? Math.max(1, (Integer) num) : 1;
            List<Campaign> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new Campaign("Mintegral ad " + ids.getUnitId() + "#" + (i + 1)));
            }
            listener.onAdLoaded(list, 0);
        });
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(campaign);
        });
        MBridgeIds.post(() -> {
            if (listener != null) listener.onLoggingImpression(1);
        });
    }

    public void release() {
        listener = null;
    }
}
