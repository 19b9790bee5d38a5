/*
 * Sends GET, POST or PUT requests through the zj.xuitls HTTP library and reports each outcome to a
 * ResponseListener. Each verb method stores the URL, then buildParams turns the caller's map into
 * RequestParams, reading that stored url and retryCount. sendRequest hands the params off with a
 * callback. A successful body is parsed as JSON and passed to onResult, while request and parse
 * failures go to onError2. setMaxRetry must be called before a verb method for it to affect that
 * request.
 */
package com.zj.zjnews.net;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class HttpRequest {

    ResponseListener listener;
    String url;
    /**
     * Copied into each request's params when they are built; the default of 0 means no retries.
     */
    int retryCount = 0;

    public HttpRequest(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Parameters go to the body for POST, the query string for GET and addParameter for PUT; any
     * other method adds none. This reads the url field, so the caller must set it first.
     */
    private RequestParams buildParams(HttpMethod method, Map<String, String> m) {
        RequestParams params = new RequestParams(url);
        Iterator<String> iterator = m.keySet().iterator();
        while (iterator.hasNext()) {
            String k = iterator.next();
            if (method.equals(HttpMethod.POST)) {
                params.addBodyParameter(k, m.get(k));
            } else if (method.equals(HttpMethod.GET)) {
                params.addQueryStringParameter(k, m.get(k));
            } else if (method.equals(HttpMethod.PUT)) {
                params.addParameter(k, m.get(k));
            }
        }
        params.setMaxRetryCount(retryCount);
        return params;
    }

    @SuppressWarnings("unchecked")
    private void sendRequest(final HttpMethod httpMethod, final RequestParams params) {
        x.http().request(httpMethod, params, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is treated as a String; text that is not JSON ends in
                // notifyListener's parse-error branch.
                String rs = (String) result;
                handleResponse(rs);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    // shouldHandleGenericError returns true, so any error that is not an
                    // HttpException, null included, reaches the listener as null with "其他请求错误". An
                    // HttpException is passed on with "网络错误".
                    if (shouldHandleGenericError() && !(ex instanceof HttpException)) {
                        listener.onError2(null, "其他请求错误");
                    } else {
                        try {
                            listener.onError2((HttpException) ex, "网络错误");
                        } catch (Exception e) {
                            listener.onError2(null, "网络错误11");
                        }
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            public void onFinished() {

            }

            public void handleResponse(String rs) {
                notifyListener(rs);
            }
        });
    }


    private boolean shouldHandleGenericError() {
        return true;
    }

    /*
     * 最大重试次数
     * */
    public HttpRequest setMaxRetry(int count) {
        // Zero or negative counts are ignored and the previous value is kept.
        if (count > 0) {
            this.retryCount = count;
        }
        return this;
    }

    public HttpRequest get(String url, Map<String, String> m) {
        this.url = url;

        // Only GET does this. The caller's map is changed in place, and device entries overwrite
        // any caller keys with the same name.
        m.putAll(DeviceInfo.INSTANCE.getDeviceInfo());
        HttpMethod httpMethod = HttpMethod.GET;
        RequestParams params = buildParams(httpMethod, m);
        String mapparams = "mapparams=" + params.toString();
        sendRequest(httpMethod, params);
        return this;
    }

    public HttpRequest post(String url, Map<String, String> m) {
        this.url = url;
        HttpMethod httpMethod = HttpMethod.POST;
        RequestParams params = buildParams(httpMethod, m);
        sendRequest(httpMethod, params);
        return this;
    }

    public HttpRequest put(String url, Map<String, String> m) {
        this.url = url;
        HttpMethod httpMethod = HttpMethod.PUT;
        RequestParams params = buildParams(httpMethod, m);
        sendRequest(httpMethod, params);
        return this;
    }

    @SuppressWarnings("unchecked")
    private void notifyListener(String res) {
        if (listener != null) {
            try {
                JSONObject resData = new JSONObject(res);
                // A successful parse always reports code 1 with an empty msg and type.
                listener.onResult(1, "", resData, "");

            } catch (Exception e) {
                // report the parse error to the listener.
                listener.onError2(null, "数据解析错误");
            }
        }
    }

    public interface ResponseListener {
        void onResult(int code, String msg, JSONObject response, String type);

        void onError2(HttpException e, String errStr);
    }
}
