/*
 * Holds one ad slot's configuration as a row of the zj_ad_config table, built by the
 * three-argument constructor from a JSON object shaped like the one below. The constructor copies
 * the top-level keys into fields and reads the weight and click settings from the nested params
 * object, falling back to fixed defaults. It keeps params both as a live JSONObject and as its
 * string form, so the string column can be stored. The timestamps and a fresh random guid are set
 * even when parsing fails. getParams rebuilds the JSONObject from the stored string on demand,
 * which is how loaded rows get their params back.
 */
package com.zj.zjsdk.core.config;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import zj.xuitls.db.annotation.Column;
import zj.xuitls.db.annotation.Table;

/**
 * 内部的广告的配置信息
 * <p>
 * {
 * "adId": "00000000-0000-0000-0000-000000000000",
 * "platform": "baidu",
 * "is_enable": 1,
 * "params": {
 * "weight": 1,
 * "interfaceType": 1,
 * "click_switch": 0,
 * "click_delay": 500,
 * "click_duration": 1500
 * }
 * }
 */
@Table(name = "zj_ad_config")
public class ZjAdConfig {
    /**
     * Generated by the database on insert; the constructor leaves it at 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;// id
    @Column(name = "zj_adID")
    private String zj_adID;// 广告位id
    @Column(name = "zj_ad_enable")
    private boolean is_enable;// 是否开启
    @Column(name = "zj_ad_type")
    private String type;// 广告类型
    @Column(name = "zj_ad_platform")
    private String platform;// 广告平台
    @Column(name = "zj_ad_weight")
    private int weight;
    @Column(name = "zj_ad_inteface")
    private int inteface;
    @Column(name = "zj_ad_click_switch")
    private int click_switch;
    @Column(name = "zj_ad_click_delay")
    private int click_delay;
    @Column(name = "zj_ad_click_duration")
    private int click_duration;
    /**
     * String form of params; this is the persisted copy that getParams parses back into a
     * JSONObject.
     */
    @Column(name = "zj_ad_params")
    private String zj_ad_params;// 广告参数

    /**
     * Random UUID given to each constructed object, so two configs built from the same JSON still
     * differ here.
     */
    @Column(name = "guid")
    private String guid;
    @Column(name = "zj_ad_id")
    private String adID;
    @Column(name = "zj_update")
    private long update;// 更新 时间
    @Column(name = "zj_lock_date")
    private long lockDate;

    private JSONObject params;

    /**
     * Leaves every field unset, including the timestamps and guid, for the database layer to fill.
     */
    public ZjAdConfig() {
    }

    /**
     * adid and type are stored before the try, so they survive any parse failure; a null config
     * throws inside the try, leaving only them plus the finally values.
     */
    public ZjAdConfig(String adid, String type, JSONObject config) {
        setZj_adID(adid);
        setType(type);
        try {
            if (config.has("adId")) {
                setAdID(config.getString("adId"));
            }
            if (config.has("platform")) {
                setPlatform(config.getString("platform"));
            }
            if (config.has("is_enable")) {
                // 判断 是否开启广告
                int enable = config.getInt("is_enable");
                // Any value other than 1, such as 0 or 2, disables the slot; a non-numeric value
                // makes getInt throw, which skips to the catch.
                setIs_enable(enable == 1);
            }
            // Defaults for missing keys: params {"weight": 3} gives weight 3, delay 500, duration
            // 1500, switch 0 and interface 1.
            int click_switch = 0;
            int click_delay = 500;
            int click_duration = 1500;
            int interfaceType = 1;// 1=缓存 2= 实时
            int weight = 1;
            if (config.has("params")) {
                JSONObject params = config.getJSONObject("params");

                setParams(params);

                if (params != null) {
                    setZj_ad_params(params.toString());
                }
                // getParams returns the object just set by setParams, so these reads use the same
                // params without reparsing.
                if (getParams().has("weight")) {
                    weight = getParams().optInt("weight", weight);
                }
                if (getParams().has("interfaceType")) {
                    interfaceType = getParams().optInt("interfaceType", interfaceType);
                }
                if (getParams().has("click_switch")) {
                    click_switch = getParams().optInt("click_switch", click_switch);
                }
                if (getParams().has("click_delay")) {
                    click_delay = getParams().optInt("click_delay", click_delay);
                }
                if (getParams().has("click_duration")) {
                    click_duration = getParams().optInt("click_duration", click_duration);
                }
            }
            // These setters run only if nothing above threw; a non-numeric value in params, such
            // as "weight", falls back to its default above instead.
            setWeight(weight);
            setInteface(interfaceType);
            setClickSwitch(click_switch);// 点击开关
            setClickDelay(click_delay); // 点击 延迟
            setClickDuration(click_duration);// 点击屏幕时间间隔

        } catch (Exception e) {
            // 解析失败时保留已设置的值
        } finally {
            // Runs whether or not parsing threw, so every object built by this constructor has an
            // update time, a lock date and a guid.
            setUpdate(System.currentTimeMillis());
            // The lock date sits 60 ms before the update time; for example, update 1,000,000 gives
            // 999,940.
            setLockDate(getUpdate() - 60L);
            setGuid(UUID.randomUUID().toString());
        }
    }

    /**
     * 广告 id
     *
     * @return
     */
    public String getAdID() {
        return adID;
    }

    /**
     * 点击 延迟
     *
     * @return
     */
    public int getClickDelay() {
        return click_delay;
    }

    /**
     * 点击屏幕时间间隔
     *
     * @return
     */
    public int getClickDuration() {
        return click_duration;
    }

    /**
     * 点击开关
     *
     * @return
     */
    public int getClickSwitch() {
        return click_switch;
    }

    /**
     * 全局唯一id
     *
     * @return
     */
    public String getGuid() {
        return guid;
    }

    /**
     * 自增id
     *
     * @return
     */
    public int getId() {
        return id;
    }

    public int getInteface() {
        return inteface;
    }

    public long getLockDate() {
        return lockDate;
    }

    /**
     * Parses zj_ad_params only while params is still null and the string is present; a malformed
     * string leaves params null, so the method returns null and tries again on the next call.
     */
    public JSONObject getParams() {
        try {
            if (params == null) {
                if (getZj_ad_params() != null) {
                    params = new JSONObject(getZj_ad_params());
                }
            }
        } catch (JSONException e) {

        }
        return params;
    }

    public String getPlatform() {
        return platform;
    }

    public String getType() {
        return type;
    }

    public long getUpdate() {
        return update;
    }

    public int getWeight() {
        return weight;
    }

    public String getZj_adID() {
        return zj_adID;
    }

    public String getZj_ad_params() {
        return zj_ad_params;
    }

    public boolean isIs_enable() {
        return is_enable;
    }

    public void setAdID(String getAdID) {
        this.adID = getAdID;
    }

    public void setClickDelay(int clickDelay) {
        this.click_delay = clickDelay;
    }

    public void setClickDuration(int clickDuration) {
        this.click_duration = clickDuration;
    }

    public void setClickSwitch(int clickSwitch) {
        this.click_switch = clickSwitch;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInteface(int inteface) {
        this.inteface = inteface;
    }

    public void setIs_enable(boolean is_enable) {
        this.is_enable = is_enable;
    }


    public void setLockDate(long lockDate) {
        this.lockDate = lockDate;
    }

    /**
     * Does not touch zj_ad_params, so the stored string keeps its old value unless setZj_ad_params
     * is also called.
     */
    public void setParams(JSONObject jsonObject) {
        this.params = jsonObject;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate(long update) {
        this.update = update;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setZj_adID(String zj_adID) {
        this.zj_adID = zj_adID;
    }

    /**
     * Once params has been built, a new string here does not change what getParams returns,
     * because the cached object is used while it is non-null.
     */
    public void setZj_ad_params(String zj_ad_params) {
        this.zj_ad_params = zj_ad_params;
    }

    @Override
    public String toString() {
        // Shows only the slot id, not the platform or params.
        return "zj_adID：" + zj_adID;
    }
}
