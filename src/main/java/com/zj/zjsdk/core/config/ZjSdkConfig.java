package com.zj.zjsdk.core.config;

import android.content.Context;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdk.http.ApiUrls;
import com.zj.zjsdk.http.InitRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;

/**
 * The SDK's config as the ad facades see it: loads the app's platforms and ad slots from the init server
 * through AdConfigManager and picks a slot's ad for a type.
 */
public class ZjSdkConfig {
    public static boolean isDebug;
    public static boolean hasInit;
    /** Key of the reward trade signatures; a setting shared with the trade server. */
    public static final String TRADE_KEY = System.getProperty("zjsdk.tradeKey", "");

    private static ZjSdkConfig instance;
    public String zj_appId;
    private final AdConfigManager manager = AdConfigManager.getInstance();

    public interface Listener {
        void onPlatformsLoaded(JSONArray platforms);
    }

    public static ZjSdkConfig instance() {
        if (instance == null) {
            instance = new ZjSdkConfig();
        }
        return instance;
    }

    /** Sends the init request; the listener gets the platforms once the reply is in. */
    @SuppressWarnings("unchecked")
    public void load(Context context, String appId, final Listener listener) {
        zj_appId = appId;
        manager.init(context, appId, new AdConfigManager.ConfigCallback() {
            @Override
            public void onLoaded(JSONArray platforms) {
                listener.onPlatformsLoaded(platforms);
            }
        });
        new InitRequest(manager, ApiUrls.INIT_URL).executeOnExecutor(ZjSdk.getThreadPoolExecutor(), manager.getCommonParams());
    }

    public JSONArray getPlatforms() {
        return manager.getPlatforms();
    }

    public Map<String, String> getParams() {
        return manager.getCommonParams();
    }

    public String getTypeAdId(String type) {
        return manager.getAdIdByType(type);
    }

    public void updateAdConfig(String id, JSONObject item) {
        manager.updateAdItem(id, item);
    }

    public void addAdIdLimit(String adId, int code, int subCode) {
        manager.applyLimit(adId, code, subCode);
    }

    public AdItemConfig getAdConfig(String posId, String type) {
        return AdItemConfig.of(manager.findAd(posId, type));
    }

    public AdItemConfig getAdConfig(String posId, String type, String failedAdId, String sendAdId) {
        return AdItemConfig.of(manager.chooseAd(posId, type, failedAdId, sendAdId));
    }

    /** The slot's next ad in turn whose id is not among the failed ones. */
    public AdItemConfig getAdConfigLunXun(String posId, String type, HashSet<String> failedIds, String platform) {
        String exclude = failedIds.isEmpty() ? null : failedIds.iterator().next();
        for (int i = 0; i <= failedIds.size(); i++) {
            AdConfigManager.AdConfigItem item = manager.chooseAd(posId, type, exclude, platform);
            if (item == null || !failedIds.contains(item.adId)) {
                return AdItemConfig.of(item);
            }
            exclude = item.adId;
        }
        return null;
    }

    /** One ad of a slot: its platform, that platform's ad id and its params. */
    public static class AdItemConfig {
        public String adId;
        public String platform;
        public JSONObject params;
        public int initSwitch;
        public int confirmDialog;
        public int interfaceType = 1;

        AdItemConfig(String adId, String platform, JSONObject params) {
            this.adId = adId;
            this.platform = platform;
            this.params = params;
            if (params != null) {
                initSwitch = params.optInt("initSwitch", 0);
                confirmDialog = params.optInt("confirmDialog", 0);
                interfaceType = params.optInt("interfaceType", 1);
            }
        }

        public AdItemConfig(ZjAdConfig config) {
            this(config.getAdID(), config.getPlatform(), config.getParams());
            interfaceType = config.getInteface();
        }

        static AdItemConfig of(AdConfigManager.AdConfigItem item) {
            return item == null ? null : new AdItemConfig(item.adId, item.platform, item.params);
        }

        public boolean isValid() {
            return adId != null && !adId.isEmpty() && platform != null && !platform.isEmpty();
        }
    }
}
