package zj.xuitls.http;

/** Stand-in for xUtils3's HttpMethod (repackaged as zj.xuitls). */
public enum HttpMethod {
    GET, POST, PUT
}
