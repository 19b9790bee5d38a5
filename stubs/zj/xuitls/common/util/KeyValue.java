package zj.xuitls.common.util;

/** Stand-in for xUtils3's KeyValue (repackaged as zj.xuitls): a column name and its new value. */
public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
