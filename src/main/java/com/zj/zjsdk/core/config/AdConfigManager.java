/*
 * Holds the ad configuration in memory and in a preference store, and chooses which ad source
 * serves a placement. init must run first, because it sets the store that every load and save goes
 * through. onConfigResult then stores the platforms, ads and token from the server reply and tells
 * the listener. findAd picks one source of a placement by a random weight draw, and chooseAd
 * rotates through sources that are not cooling down. applyLimit sets the cooldowns that
 * isAvailable checks, and the ads and limit maps are loaded lazily and written back on each
 * change.
 */
package com.zj.zjsdk.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.zj.zjsdk.core.DeviceId.MdIdProvider;
import com.zj.zjsdk.init.AppInfoUtils;
import com.zj.zjsdk.init.SharedPrefsCache;
import com.zj.zjsdk.http.InitRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置管理类
 */
public class AdConfigManager implements InitRequest.InitCallback {
    public static boolean debugEnabled;
    private static AdConfigManager instance;
    public static boolean logEnabled = false;
    public static String currentAppId;
    private static HashSet<String> shownAdIds = new HashSet<>();
    public String appId;
    private ConfigCallback listener;
    Context context;
    /**
     * Maps an ad id to the epoch-millisecond time until which it is held back; applyLimit fills it
     * and isAvailable reads it.
     */
    HashMap<String, Long> limitRules;
    private JSONArray platforms;
    private SharedPrefsCache prefStore;
    int retryCount;
    /**
     * Scratch list on the outer manager, cleared at the start of each weighted draw in
     * AdConfigItem; it only records which items had readable weight bounds.
     */
    List<Integer> weights;
    /**
     * Sent in the common params; the constructor and init replace it with a saved token when one
     * exists.
     */
    private String xToken = "xToken";
    /**
     * Starts as the text "token", which is also the preference key the constructor reads with.
     */
    private String token = "token";

    /**
     * 广告配置实体
     */
    public class AdConfigItem {
        public String adId;//广告位id
        public String adType;//广告类型
        public String groupId;//实体ID
        public JSONObject params;//广告参数
        public String platform;//平台名称

        /**
         * Builds an item from one source entry of a group. A missing key stops reading at that
         * key, so the fields after it stay null and isValid rejects the item.
         */
        public AdConfigItem(String str, String str2, JSONObject jSONObject) {
            this.groupId = str;
            this.adType = str2;
            try {
                this.adId = jSONObject.getString("adId");//广告位id
                this.platform = jSONObject.getString("platform");//平台名称
                this.params = jSONObject.getJSONObject("params");//广告参数
            } catch (Exception unused) {
            }
        }

        /**
         * Reads the group id and type, returning at once if either is missing, then chooses one
         * source. A single item is taken as it is; otherwise a draw from 0 to 99 takes the first
         * item whose params minweight to maxweight range holds it, both ends included. Example:
         * with ranges 0-59 and 60-99, a draw of 72 passes the first and takes the second. If
         * bounds exist but none covers the draw, the fields stay null and isValid is false.
         */
        public AdConfigItem(JSONObject jSONObject) {
            try {
                this.groupId = jSONObject.getString("zj_adID");//实体ID
                this.adType = jSONObject.getString("type");//广告类型
            } catch (Exception e) {
                String msg5 = "random133.e=" + e.toString();
                return;
            }
            try {
                JSONArray jSONArray = jSONObject.getJSONArray("items");
                if (jSONArray != null && jSONArray.length() > 0) {
                    int length = jSONArray.length();
                    int i = 0;
                    if (length == 1) {//只有一个
                        JSONObject jSONObject2 = jSONArray.getJSONObject(0);
                        this.adId = jSONObject2.getString("adId");
                        this.platform = jSONObject2.getString("platform");
                        this.params = jSONObject2.getJSONObject("params");
                        return;
                    }
                    double random1 = Math.random();
                    int i2 = (int) (random1 * 100.0d);
                    AdConfigManager.this.weights.clear();
                    for (; i < jSONArray.length(); i++) {
                        try {
                            // An item without params or without either bound throws here and is
                            // skipped without being counted in weights.
                            int i3 = ((JSONObject) jSONArray.get(i)).getJSONObject("params").getInt("minweight");
                            int i4 = ((JSONObject) jSONArray.get(i)).getJSONObject("params").getInt("maxweight");
                            AdConfigManager.this.weights.add(Integer.valueOf(i3));
                            String msg = "random1.random<weight=" + i2 + ",,weight=" + i3;
                            if (i2 >= i3 && i2 <= i4) {
                                JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                                this.adId = jSONObject3.getString("adId");
                                this.platform = jSONObject3.getString("platform");
                                this.params = jSONObject3.getJSONObject("params");
                                break;
                            }
                        } catch (Exception e) {
                            String msg2 = "random1.e=" + e.toString();
                        }
                    }
                    // Any readable bound means the draw has decided, so the uniform random pick
                    // below runs only when no item had readable bounds.
                    if (AdConfigManager.this.weights.size() != 0) {
                        return;
                    }
                    int random2 = (int) (Math.random() * jSONArray.length());
                    String msg3 = "random1=" + random2;
                    JSONObject jSONObject4 = jSONArray.getJSONObject(random2);
                    this.adId = jSONObject4.getString("adId");
                    this.platform = jSONObject4.getString("platform");
                    this.params = jSONObject4.getJSONObject("params");
                }
            } catch (Exception e1) {
                String msg4 = "random122.e=" + e1.toString();
            }
        }

        /**
         * An item is usable only when both adId and platform are non-null and non-empty.
         */
        public boolean isValid() {
            return this.adId != null && !this.adId.equals("") && this.platform != null && !this.platform.equals("");
        }
    }

    /**
     * 广告配置回调
     */
    public interface ConfigCallback {
        void onLoaded(JSONArray jSONArray);
    }

    /**
     * Creates the single manager lazily on first call; init must still be called before anything
     * reads or writes the store.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            instance = new AdConfigManager();
        }
        return instance;
    }

    /**
     * Runs before init, so the store is still null; loadString catches the resulting failure and
     * returns null, which leaves xToken at its default.
     */
    private AdConfigManager() {
        this.weights = new ArrayList();
        String loadString = loadString(this.token);
        if (loadString != null) {
            this.xToken = loadString;
        }
    }

    /**
     * Takes the first item of the group that is not cooling down and whose adId differs from str3,
     * moves it to the end of items and saves all ads, so the next call starts from a different
     * source. Example: with items A, B, C all available and str3 = A, B is chosen and the order
     * becomes A, C, B; with str3 null, A is chosen and the order becomes B, C, A. When nothing
     * qualifies, the order is kept, nothing is saved and null is returned.
     */
    private AdConfigItem selectAd(String str, String str2, JSONObject jSONObject, String str3, String str4, JSONArray jSONArray) {
        JSONObject jSONObject2 = null;
        if (jSONObject == null) {
            return null;
        }
        AdConfigItem adConfigItem = null;
        try {
            JSONArray jSONArray2 = jSONObject.getJSONArray("items");
            if (jSONArray2 == null) {
                return null;
            }
            JSONArray jSONArray3 = new JSONArray();
            for (int i = 0; i < jSONArray2.length(); i++) {
                JSONObject jSONObject3 = jSONArray2.getJSONObject(i);
                String string = jSONObject3.getString("adId");
                // If nothing has been chosen, no previous ad is given and the current item is not
                // in cooldown, it is taken straight away.
                if (str3 != null || jSONObject2 != null || !isAvailable(string)) {
                    // The previous ad, a cooling ad and every item after the first pick keep their
                    // relative order in the rebuilt list.
                    if (string.equals(str3) || !isAvailable(string) || jSONObject2 != null) {
                        jSONArray3.put(jSONObject3);
                    } else {
                        String msg = string + "<:>" + (str3 == null ? "null" : str3);
                        adConfigItem = new AdConfigItem(str, str2, jSONObject3);
                        jSONObject2 = jSONObject3;
                    }
                } else {
                    adConfigItem = new AdConfigItem(str, str2, jSONObject3);
                    jSONObject2 = jSONObject3;
                }
            }
            if (jSONObject2 != null) {
                jSONArray3.put(jSONObject2);
                // putOpt replaces the group's items inside the same ads array, so saving that
                // array writes the new order.
                jSONObject.putOpt("items", jSONArray3);
                saveAds(jSONArray);
            }
            return adConfigItem;
        } catch (Exception unused) {
            return adConfigItem;
        }
    }

    /**
     * A null key or a null array skips the write.
     */
    private void saveArray(String str, JSONArray jSONArray) {
        if (str == null || jSONArray == null) {
            return;
        }
        this.prefStore.putString(str, jSONArray.toString());
    }

    /**
     * Keeps the map in memory and persists it as JSON under ZJ_AdIDLimitRules, which getLimitRules
     * reads back when the map is not yet loaded.
     */
    private void saveLimitRules(HashMap<String, Long> hashMap) {
        this.limitRules = hashMap;
        saveValue("ZJ_AdIDLimitRules", AdLimitJson.toJson(hashMap));
    }

    private void savePlatforms(JSONArray jSONArray) {
        this.platforms = jSONArray;
        saveArray("platforms", jSONArray);
    }

    /**
     * A null key or a null value skips the write.
     */
    private void saveValue(String str, String str2) {
        if (str == null || str2 == null) {
            return;
        }
        this.prefStore.putString(str, str2);
    }

    private JSONArray ads;

    private void saveAds(JSONArray jSONArray) {
        this.ads = jSONArray;
        saveArray("ads", jSONArray);
    }

    private void saveToken(String str) {
        this.token = str;
        saveValue("token", str);
    }

    /**
     * Returns null when nothing is stored or the text does not parse; loadObject and loadString
     * follow the same rule.
     */
    private JSONArray loadArray(String str) {
        JSONArray jSONArray = null;
        try {
            String string = this.prefStore.getString(str);
            if (string != null) {
                jSONArray = new JSONArray(string);
            }
        } catch (Exception unused) {
        }
        return jSONArray;
    }

    /*
     * 重试计数加一，最多 3 次
     */
    private void incrementRetry() {
        int i = this.retryCount;
        if (i < 3) {
            this.retryCount = i + 1;
        }
    }

    /**
     * Loads the cached ads only while none are in memory; a null result leads to another load
     * attempt on the next call.
     */
    private JSONArray getAds() {
        if (this.ads == null) {
            this.ads = loadArray("ads");
        }
        return this.ads;
    }

    private JSONObject loadObject(String str) {
        JSONObject jSONObject = null;
        try {
            String string = this.prefStore.getString(str);
            if (string != null) {
                jSONObject = new JSONObject(string);
            }
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    private String loadString(String str) {
        String str2 = null;
        try {
            String string = this.prefStore.getString(str);
            if (string != null) {
                str2 = string;
            }
        } catch (Exception unused) {
        }
        return str2;
    }

    /**
     * Never returns null, because fromJson turns a missing or empty stored object into an empty
     * map.
     */
    private HashMap<String, Long> getLimitRules() {
        if (this.limitRules == null) {
            this.limitRules = AdLimitJson.fromJson(loadObject("ZJ_AdIDLimitRules"));
        }
        return this.limitRules;
    }

    /**
     * 初始化结果回调
     */
    @Override // com.zj.zjsdk.http.InitRequest.InitCallback
    public void onConfigResult(JSONObject jSONObject, String str) {
        // A null reply only raises the retry count and does not notify the listener.
        if (jSONObject == null) {
            incrementRetry();
            return;
        }
        // getJSONArray and getString throw when a key is missing, so a reply without platforms
        // also skips ads and token, and raises the retry count.
        try {
            JSONArray jSONArray = jSONObject.getJSONArray("platforms");
            this.platforms = jSONArray;
            if (jSONArray != null) {
                savePlatforms(jSONArray);
            }
            JSONArray jSONArray2 = jSONObject.getJSONArray("ads");
            this.ads = jSONArray2;
            if (jSONArray2 != null) {
                saveAds(jSONArray2);
            }
            String optString = jSONObject.getString("token");
            if (optString != null) {
                saveToken(optString);
            }
        } catch (Exception unused) {
            incrementRetry();
        } finally {
            // Runs after both success and a parse failure, passing whatever platform list is held,
            // which may be null.
            ConfigCallback configCallback = this.listener;
            if (configCallback != null) {
                configCallback.onLoaded(this.platforms);
            }
        }
    }

    /**
     * Finds the group whose zj_adID and type match and builds an item from it with the weighted
     * draw. Entries missing either key are skipped, and null is returned when none match or no ads
     * are cached.
     */
    public AdConfigItem findAd(String str, String str2) {
        JSONArray ads = getAds();
        if (ads == null) {
            return null;
        }
        for (int i = 0; i < ads.length(); i++) {
            try {
                JSONObject jSONObject = ads.getJSONObject(i);
                String string = jSONObject.getString("zj_adID");
                String string2 = jSONObject.getString("type");
                if (str.equals(string) && str2.equals(string2)) {
                    return new AdConfigItem(jSONObject);
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    /**
     * Same lookup as findAd, but selectAd chooses the source with its cooldown-aware rotation,
     * which may reorder and save the ads.
     */
    public AdConfigItem chooseAd(String str, String str2, String str3, String str4) {
        JSONArray ads = getAds();
        if (ads == null) {
            return null;
        }
        for (int i = 0; i < ads.length(); i++) {
            try {
                JSONObject jSONObject = ads.getJSONObject(i);
                String string = jSONObject.getString("zj_adID");
                String string2 = jSONObject.getString("type");
                if (str.equals(string) && str2.equals(string2)) {
                    return selectAd(str, str2, jSONObject, str3, str4, ads);
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    /**
     * Returns the zj_adID of the first group with the given type, or an empty string when none
     * match or no ads are cached.
     */
    public String getAdIdByType(String str) {
        JSONArray ads = getAds();
        String str2 = "";
        if (ads == null) {
            return str2;
        }
        for (int i = 0; i < ads.length(); i++) {
            try {
                JSONObject jSONObject = ads.getJSONObject(i);
                String string = jSONObject.getString("zj_adID");
                if (str.equals(jSONObject.getString("type"))) {
                    return string;
                }
            } catch (Exception unused) {
            }
        }
        return str2;
    }

    /**
     * The store must be set before loadString, which reads through it. Resetting the count and
     * then incrementing it leaves retryCount at 1.
     */
    public void init(Context context, String appId, ConfigCallback listener) {
        this.context = context;
        this.appId = appId;
        currentAppId = appId;
        this.listener = listener;
        this.prefStore = SharedPrefsCache.getInstance(context);
        String savedToken = loadString("token");
        if (!TextUtils.isEmpty(savedToken)) {
            this.token = savedToken;
            this.xToken = savedToken;
        }
        this.retryCount = 0;
        incrementRetry();
    }

    /*
     * 按错误码设置广告位的冷却截止时间
     */
    public void applyLimit(String str, int i, int subCode) {
        // Each code maps to a deadline in epoch milliseconds, stored under the ad id and
        // persisted, replacing any earlier deadline for that ad.
        HashMap<String, Long> limitRules = getLimitRules();
        if (i == 5004) {
            limitRules.put(str, Long.valueOf(System.currentTimeMillis() + 300000)); //持续5分钟不请求
        } else if (i == 5005) {
            long currentTimeMillis = System.currentTimeMillis();
            // Subtracting the local time of day gives today's local midnight. With a +8 hour
            // offset at local 15:00, (offset + now) % 86400000 is 15 hours, so now minus that is
            // 00:00 local. The raw offset leaves daylight saving out.
            long rawOffset = currentTimeMillis - ((TimeZone.getDefault().getRawOffset() + currentTimeMillis) % 86400000);
            limitRules.put(str, Long.valueOf(86400000 + rawOffset + 1800000)); //持续到次日 00:30
        } else if (i == 6000 && subCode == 102006) {
            // Same five-minute hold as 5004, but only for this sub-code; other 6000 sub-codes fall
            // through to the 24-hour default.
            limitRules.put(str, Long.valueOf(System.currentTimeMillis() + 300000));
        } else if (i == 40020) {
            long currentTimeMillis = System.currentTimeMillis();
            // Holds the ad until the next local midnight, computed as for 5005 but without the
            // extra half hour.
            limitRules.put(str, Long.valueOf((currentTimeMillis - ((TimeZone.getDefault().getRawOffset() + currentTimeMillis) % 86400000)) + 86400000));
        } else {
            limitRules.put(str, Long.valueOf(System.currentTimeMillis() + 86400000)); //持续24小时
        }
        saveLimitRules(limitRules);
    }

    /**
     * Replaces the first source in items of every group with this zj_adID, and saves the whole
     * list after each match.
     */
    public void updateAdItem(String id, JSONObject jSONObject) {
        JSONArray ads = getAds();
        if (ads == null) {
            return;
        }
        String msg = "testload.updateAdConfig=" + ads.toString();
        for (int i = 0; i < ads.length(); i++) {
            try {
                JSONObject jSONObject2 = ads.getJSONObject(i);
                if (jSONObject2.getString("zj_adID").equals(id)) {
                    jSONObject2.getJSONArray("items").put(0, jSONObject);
                    saveAds(ads);
                }
            } catch (Exception unused) {
            }
        }
    }

    public JSONArray getPlatforms() {
        if (this.platforms == null) {
            this.platforms = loadArray("platforms");
        }
        return this.platforms;
    }

    /**
     * True when the ad has no deadline or the current time is past it; at the exact deadline the
     * ad is still held.
     */
    public boolean isAvailable(String str) {
        HashMap<String, Long> limitRules = getLimitRules();
        return !limitRules.containsKey(str) || System.currentTimeMillis() > limitRules.get(str).longValue();
    }

    /**
     * Builds the parameters sent with requests from app details, device ids and both tokens.
     * Device ids that are empty or the text "null" are replaced by fixed fallback strings.
     */
    public Map<String, String> getCommonParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("appPkgName", AppInfoUtils.getPackageName(context));
        hashMap.put("appId", this.appId);
        hashMap.put("applicationId", AppInfoUtils.getApplicationId(context));
        hashMap.put("appName", AppInfoUtils.getAppName(context));
        hashMap.put("appVer", AppInfoUtils.getAppVersion(context));
        hashMap.put("sdkVer", AppInfoUtils.getSdkVersion());
        hashMap.put("mdid", !TextUtils.isEmpty(MdIdProvider.getInstance().mdId) && !"null".equals(MdIdProvider.getInstance().mdId) ? MdIdProvider.getInstance().mdId : "12efre63fd");
        hashMap.put("oaid", !TextUtils.isEmpty(MdIdProvider.getInstance().oaId) && !"null".equals(MdIdProvider.getInstance().oaId) ? MdIdProvider.getInstance().oaId : "2er234536");
        if (!TextUtils.isEmpty(MdIdProvider.getInstance().vaId) && !"null".equals(MdIdProvider.getInstance().vaId)) {
            hashMap.put("vaId", MdIdProvider.getInstance().vaId);
        } else {
            hashMap.put("vaid", "335fg45fwe");
        }
        hashMap.put("aaid", !TextUtils.isEmpty(MdIdProvider.getInstance().aaId) && !"null".equals(MdIdProvider.getInstance().aaId) ? MdIdProvider.getInstance().aaId : "4sf4sdag");
        hashMap.put("xToken", this.xToken);
        hashMap.put("token", this.token);
        return hashMap;
    }
}
