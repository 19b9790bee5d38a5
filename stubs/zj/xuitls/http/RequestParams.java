/*
 * Collects a url with query and body pairs and turns them into a url or form body; pairs with a
 * null name are skipped, null values become empty, and GET appends body pairs to the url.
 */
package zj.xuitls.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for xUtils3's RequestParams (repackaged as zj.xuitls): url, query/body parameters, retries, save path. */
public class RequestParams {
    private final String uri;
    private final List<String[]> queryParams = new ArrayList<>();
    private final List<String[]> bodyParams = new ArrayList<>();
    private int maxRetryCount;
    private String saveFilePath;
    private boolean autoRename;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** Query string for GET, body for the other methods (as xUtils does). */
    public void addParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    /** The url with the query parameters (and, for GET, the body parameters) appended. */
    public String buildUri(HttpMethod method) {
        List<String[]> all = new ArrayList<>(queryParams);
        if (method == HttpMethod.GET) {
            all.addAll(bodyParams);
        }
        String query = encode(all);
        if (query.isEmpty()) {
            return uri;
        }
        return uri + (uri.contains("?") ? "&" : "?") + query;
    }

    public String buildBody() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                if (p[0] == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return buildUri(HttpMethod.GET);
    }
}
