/*
 * Stores ad source configs as ZjAdConfig rows in the database from ZjSdkDbManager and picks one by
 * weight. saveFromJson replaces each group's rows from server JSON, and rows are keyed by zj_adID,
 * type and each item's ad id. The query and pick methods read only rows whose lock date is already
 * past, ordered by weight, and choose among them with WeightedPicker or WeightedAdPool.
 * updateLockDate puts a source into cooldown, unlockAd clears it for a whole group, and
 * getLockDate reads it back. Database errors are swallowed and give empty results.
 */
package com.zj.zjsdk.core.config;

import android.text.TextUtils;

import com.zj.zjsdk.utils.AdSignUtil;
import com.zj.zjsdk.core.db.ZjSdkDbManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.xuitls.common.util.KeyValue;
import zj.xuitls.db.sqlite.WhereBuilder;
import zj.xuitls.ex.DbException;

public class AdConfigStore {
    static AdConfigStore instance;

    /**
     * Filters by group id, by type when one is given and to unlocked rows when z is true, and
     * leaves out the ad ids in list through a raw not-in expression; any error gives an empty
     * list.
     */
    private List<ZjAdConfig> queryConfigs(String str, String str2, List<String> list, boolean z) {
        List<ZjAdConfig> arrayList = new ArrayList<>();
        try {
            WhereBuilder b = WhereBuilder.b("zj_adID", "=", str);
            if (!TextUtils.isEmpty(str2)) {
                b.and("zj_ad_type", "=", str2);
            }
            if (z) {
                b.and("zj_lock_date", "<", Long.valueOf(System.currentTimeMillis()));
            }
            if (list != null && list.size() > 0) {
                b.expr(String.format("and zj_ad_id not in(%s) ", AdSignUtil.join(",", list)));
            }
            return ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where(b).orderBy("zj_ad_weight").findAll();
        } catch (Throwable unused) {
            return arrayList;
        }
    }

    /**
     * Deletes every row of the group first, ignoring a failed delete, then saves each item. A JSON
     * error stops at that item, so the group keeps only the items before it.
     */
    private void replaceConfigs(String str, String str2, JSONArray jSONArray) {
        try {
            try {
                ZjSdkDbManager.shared().getDb().delete(ZjAdConfig.class, WhereBuilder.b("zj_adID", "=", str));
            } catch (DbException unused) {
            }
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                ZjAdConfig zjAdConfig = new ZjAdConfig(str, str2, jSONObject);
                arrayList.add(zjAdConfig.getAdID());
                saveOrUpdate(zjAdConfig);
            }
        } catch (JSONException unused2) {
        }
    }

    /**
     * Creates the single store lazily, checking again under the class lock before creating it.
     */
    public static AdConfigStore getInstance() {
        if (instance == null) {
            synchronized (AdConfigStore.class) {
                if (instance == null) {
                    instance = new AdConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Searches all groups for unlocked rows of the given type, ordered by weight.
     */
    private List<ZjAdConfig> queryByType(String str) {
        ArrayList arrayList = new ArrayList();
        try {
            return ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where("zj_ad_type", "=", str).and("zj_lock_date", "<", Long.valueOf(System.currentTimeMillis())).orderBy("zj_ad_weight").findAll();
        } catch (Throwable unused) {
            return arrayList;
        }
    }

    /**
     * Several rows are drawn by weight, a single row is returned directly, and no rows give null;
     * pickAvailable and pickExcluding follow the same rule.
     */
    public ZjAdConfig pickByType(String str) {
        List<ZjAdConfig> queryByType = queryByType(str);
        if (queryByType == null) {
            return null;
        }
        if (queryByType.size() > 1) {
            return new WeightedPicker(queryByType).pick();
        }
        if (queryByType.size() == 1) {
            return queryByType.get(0);
        }
        return null;
    }

    /**
     * Returns a pool of the unlocked rows not in list, or null when there are none.
     */
    public WeightedAdPool createPool(String str, String str2, List<String> list) {
        List<ZjAdConfig> queryConfigs = queryConfigs(str, str2, list, true);
        WeightedAdPool weightedAdPool = null;
        if (queryConfigs == null) {
            return null;
        }
        if (queryConfigs != null && queryConfigs.size() > 0) {
            weightedAdPool = new WeightedAdPool(queryConfigs);
        }
        return weightedAdPool;
    }

    /**
     * Matches a row on group, type and ad id. A new config is inserted and an existing row gets
     * its fields refreshed; a failed lookup also inserts.
     */
    public synchronized void saveOrUpdate(ZjAdConfig zjAdConfig) {
        ZjAdConfig zjAdConfig2;
        try {
            zjAdConfig2 = (ZjAdConfig) ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where("zj_adID", "=", zjAdConfig.getZj_adID()).and("zj_ad_type", "=", zjAdConfig.getType()).and("zj_ad_id", "=", zjAdConfig.getAdID()).findFirst();
        } catch (DbException unused) {
            insert(zjAdConfig);
            return;
        } catch (Throwable th) {
            insert(zjAdConfig);
            throw th;
        }
        if (zjAdConfig2 == null) {
            insert(zjAdConfig);
        } else {
            update(zjAdConfig2, zjAdConfig);
        }
    }

    /**
     * Sets the lock date on the first row with this ad id and writes only that column. While the
     * date lies in the future, the row is left out of every unlocked query.
     */
    public void updateLockDate(String str, long j) {
        try {
            ZjAdConfig zjAdConfig = (ZjAdConfig) ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where("zj_ad_id", "=", str).findFirst();
            if (zjAdConfig != null) {
                zjAdConfig.setLockDate(j);
                ZjSdkDbManager.shared().getDb().update(zjAdConfig, "zj_lock_date");
            }
        } catch (DbException unused) {
        }
    }

    /**
     * Sets the lock date 10 ms in the past for the group, and the type when given, so the rows
     * pass the strict zj_lock_date < now filter at once.
     */
    public void unlockAd(String str, String str2) {
        try {
            WhereBuilder b = WhereBuilder.b("zj_adID", "=", str);
            if (!TextUtils.isEmpty(str2)) {
                b.and("zj_ad_type", "=", str2);
            }
            ZjSdkDbManager.shared().getDb().update(ZjAdConfig.class, b, new KeyValue("zj_lock_date", Long.valueOf(System.currentTimeMillis() - 10)));
        } catch (DbException unused) {
        }
    }

    /**
     * Each entry needs zj_adID, type and items; a malformed entry stops the loop, so later groups
     * are not saved.
     */
    public void saveFromJson(JSONArray jSONArray) {
        try {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                replaceConfigs(jSONObject.getString("zj_adID"), jSONObject.getString("type"), jSONObject.getJSONArray("items"));
            }
        } catch (JSONException unused) {
        }
    }

    /**
     * True when at least one row exists; any error gives false.
     */
    public boolean hasConfigs() {
        try {
            return ((ZjAdConfig) ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).findFirst()) != null;
        } catch (Throwable unused) {
            return false;
        }
    }

    public synchronized void insert(ZjAdConfig zjAdConfig) {
        try {
            ZjSdkDbManager.shared().getDb().save(zjAdConfig);
        } catch (DbException unused) {
        }
    }

    public ZjAdConfig pickAvailable(String str, String str2) {
        List<ZjAdConfig> queryConfigs = queryConfigs(str, str2, null, true);
        if (queryConfigs == null) {
            return null;
        }
        if (queryConfigs.size() > 1) {
            return new WeightedPicker(queryConfigs).pick();
        }
        if (queryConfigs.size() == 1) {
            return queryConfigs.get(0);
        }
        getLockDate(str, str2);
        return null;
    }

    public ZjAdConfig pickExcluding(String str, String str2, List<String> list) {
        List<ZjAdConfig> queryConfigs = queryConfigs(str, str2, list, true);
        if (queryConfigs == null) {
            return null;
        }
        if (queryConfigs.size() > 1) {
            return new WeightedPicker(queryConfigs).pick();
        }
        if (queryConfigs.size() == 1) {
            return queryConfigs.get(0);
        }
        return null;
    }

    /**
     * Returns the lock date of the first row of the group, in the order the query sets on
     * zj_lock_date. It returns 0 when no row exists or the database fails.
     */
    public long getLockDate(String str, String str2) {
        long j = 0;
        try {
            WhereBuilder b = WhereBuilder.b("zj_adID", "=", str);
            if (!TextUtils.isEmpty(str2)) {
                b.and("zj_ad_type", "=", str2);
            }
            ZjAdConfig zjAdConfig = (ZjAdConfig) ZjSdkDbManager.shared().getDb().selector(ZjAdConfig.class).where(b).orderBy("zj_lock_date", true).findFirst();
            if (zjAdConfig == null) {
                return 0L;
            }
            j = zjAdConfig.getLockDate();
            return j;
        } catch (DbException unused) {
            return j;
        } catch (Throwable th) {
            throw th;
        }
    }

    public synchronized void update(ZjAdConfig zjAdConfig) {
        try {
            ZjSdkDbManager.shared().getDb().update(zjAdConfig);
        } catch (DbException unused) {
        }
    }

    /**
     * Copies update time, weight, params and platform from the fresh config onto the stored row
     * and writes only those four columns, so the stored lock date stays as it was.
     */
    public synchronized void update(ZjAdConfig zjAdConfig, ZjAdConfig zjAdConfig2) {
        try {
            zjAdConfig.setUpdate(zjAdConfig2.getUpdate());
            zjAdConfig.setWeight(zjAdConfig2.getWeight());
            zjAdConfig.setParams(zjAdConfig2.getParams());
            zjAdConfig.setPlatform(zjAdConfig2.getPlatform());
            ZjSdkDbManager.shared().getDb().update(zjAdConfig, "zj_update", "zj_ad_weight", "zj_ad_params", "zj_ad_platform");
        } catch (DbException unused) {
        }
    }

    /**
     * Draws one config with a chance in proportion to its weight. Each entry is keyed by the
     * running total, so weights 2, 3 and 5 give keys 2, 5 and 10.
     */
    public static class WeightedPicker {
        private TreeMap<Double, ZjAdConfig> weights = new TreeMap<>();

        public WeightedPicker(List<ZjAdConfig> list) {
            for (ZjAdConfig zjAdConfig : list) {
                double d = 0.0d;
                double doubleValue = this.weights.size() == 0 ? 0.0d : this.weights.lastKey().doubleValue();
                double weight = zjAdConfig.getWeight();
                // a zero-weight entry is stored under key 0.0
                if (weight + doubleValue != doubleValue) {
                    d = doubleValue + zjAdConfig.getWeight();
                }
                Double valueOf2 = Double.valueOf(d);
                this.weights.put(valueOf2, zjAdConfig);
            }
        }

        /**
         * Needs at least one entry, because lastKey throws on an empty map; the store builds
         * pickers only from two or more rows. Example: a draw of 4.2 in [0, 10) takes the first
         * key above it, 5, which is the second config.
         */
        public ZjAdConfig pick() {
            double nextDouble = Math.random() * this.weights.lastKey().doubleValue();
            // Strictly greater, so an entry at key 0.0 is never chosen; if every weight is 0 the
            // total is 0, the tail is empty and the last stored entry is returned.
            SortedMap<Double, ZjAdConfig> tailMap = this.weights.tailMap(Double.valueOf(nextDouble), false);
            if (tailMap.isEmpty()) {
                return this.weights.lastEntry().getValue();
            }
            return this.weights.get(tailMap.firstKey());
        }

        /**
         * Rebuilds the totals without configs whose ad id equals str and draws from what is left;
         * the removal also holds for later draws.
         */
        public ZjAdConfig pickExcluding(String str) {
            Collection<ZjAdConfig> values = new ArrayList<>(this.weights.values());
            this.weights.clear();
            for (ZjAdConfig zjAdConfig : values) {
                if (!zjAdConfig.getAdID().equals(str)) {
                    double d = this.weights.size() == 0 ? 0.0d : this.weights.lastKey().doubleValue();
                    this.weights.put(Double.valueOf(zjAdConfig.getWeight() + d), zjAdConfig);
                }
            }
            return pick();
        }
    }
}
