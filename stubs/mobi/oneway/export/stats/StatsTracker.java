package mobi.oneway.export.stats;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Oneway SDK's StatsTracker: counts shows and the like per slot and ad. */
public class StatsTracker {
    private static final StatsTracker INSTANCE = new StatsTracker();
    private final Map<String, Integer> counts = new HashMap<>();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void record(ReportType type, String slotId, String adId) {
        String key = type + " " + slotId + " " + adId;
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    public enum ReportType {
        TYPE_SHOW, TYPE_CLICK
    }
}
