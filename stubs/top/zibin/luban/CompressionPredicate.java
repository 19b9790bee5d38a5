package top.zibin.luban;

/** Stand-in for Luban's CompressionPredicate (not served by a registry): whether a source is to be compressed. */
public interface CompressionPredicate {
    boolean apply(String path);
}
