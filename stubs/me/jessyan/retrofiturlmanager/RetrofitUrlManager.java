package me.jessyan.retrofiturlmanager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for RetrofitUrlManager (not served by a registry): an OkHttp interceptor that sends a
 * request carrying the header {@code Domain-Name: X} to the URL put under X. In advanced mode the
 * part of the request path after the base URL's path is kept under the domain URL's path.
 */
public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();
    private HttpUrl baseUrl;

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> chain.proceed(processRequest(chain.request())));
    }

    public void startAdvancedModel(String url) {
        baseUrl = HttpUrl.get(url);
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public synchronized HttpUrl fetchDomain(String domainName) {
        return domains.get(domainName);
    }

    public Request processRequest(Request request) {
        String name = request.header(DOMAIN_NAME);
        if (name == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = fetchDomain(name);
        if (domain == null) {
            return builder.build();
        }
        HttpUrl url = request.url();
        HttpUrl.Builder target = url.newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port());
        List<String> path = url.pathSegments();
        int skip = 0;
        if (baseUrl != null) {
            List<String> base = baseUrl.pathSegments().subList(0, baseUrl.pathSegments().size() - 1);
            if (path.size() >= base.size() && path.subList(0, base.size()).equals(base)) skip = base.size();
        }
        target.encodedPath("/");
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) target.addEncodedPathSegment(segment);
        }
        for (int i = skip; i < path.size(); i++) {
            if (!path.get(i).isEmpty()) target.addPathSegment(path.get(i));
        }
        return builder.url(target.build()).build();
    }
}
