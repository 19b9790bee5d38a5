/*
 * Keeps a group's unlocked ad configs as a weighted pool and hands them out one at a time as
 * ZjSdkConfig.AdItemConfig. Entries are keyed by running weight totals, so a uniform draw below
 * the total lands on each config in proportion to its weight. pickExcluding drops a given ad id
 * before drawing, and the drop persists, so repeated calls narrow the pool.
 */
package com.zj.zjsdk.core.config;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class WeightedAdPool {
    public String adId;
    public String adType;
    private TreeMap<Double, ZjAdConfig> weights = new TreeMap<>();

    /**
     * Zero weights are left out, since they would repeat the previous total and overwrite that key.
     */
    public WeightedAdPool(List<ZjAdConfig> list) {
        for (ZjAdConfig zjAdConfig : list) {
            if (zjAdConfig.getWeight() == 0) {
                continue;
            }
            double d = this.weights.size() == 0 ? 0.0d : this.weights.lastKey().doubleValue();
            Double valueOf = Double.valueOf(zjAdConfig.getWeight() + d);
            this.weights.put(valueOf, zjAdConfig);
        }
    }

    public ZjAdConfig pick() {
        // The first key strictly above a draw in [0, total) wins; an empty pool has no pick.
        if (this.weights.isEmpty()) {
            return null;
        }
        double nextDouble = Math.random() * this.weights.lastKey().doubleValue();
        SortedMap<Double, ZjAdConfig> tailMap = this.weights.tailMap(Double.valueOf(nextDouble), false);
        return this.weights.get(tailMap.firstKey());
    }

    /**
     * Example: A with weight 2 and B with weight 3 sit at keys 2 and 5; excluding A leaves B at
     * key 3. Returns null when nothing remains.
     */
    public ZjAdConfig pickExcluding(String str) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.weights.values());
        this.weights.clear();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ZjAdConfig zjAdConfig = (ZjAdConfig) it.next();
            if (!zjAdConfig.getAdID().equals(str)) {
                double d = this.weights.size() == 0 ? 0.0d : this.weights.lastKey().doubleValue();
                Double valueOf = Double.valueOf(zjAdConfig.getWeight() + d);
                this.weights.put(valueOf, zjAdConfig);
            }
        }
        if (this.weights.values().isEmpty()) {
            return null;
        }
        return pick();
    }

    public Pair<Long, String> getStatus() {
        return null;
    }

    /**
     * A null str draws from the whole pool; otherwise that ad id is removed first. Null means no
     * config could be drawn.
     */
    public ZjSdkConfig.AdItemConfig toSelection(String str) {
        ZjAdConfig pickExcluding;
        if (str != null) {
            pickExcluding = pickExcluding(str);
        } else {
            pickExcluding = pick();
        }
        if (pickExcluding != null) {
            return new ZjSdkConfig.AdItemConfig(pickExcluding);
        }
        return null;
    }
}
