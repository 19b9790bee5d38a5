package com.zj.zjdsp.net.task;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

/**
 * One GET to the DSP server. The reply {code, status, data} is unwrapped: onSuccess gets the code, the status
 * and, for code 200, the inner data object; the callbacks run on the main thread.
 */
public class NetRequest {
    NetRequestListener listener;
    int retryCount = 0;

    public NetRequest(NetRequestListener listener) {
        this.listener = listener;
    }

    public NetRequest setRetryCount(int count) {
        if (count > 0) {
            this.retryCount = count;
        }
        return this;
    }

    public NetRequest get(String url, HashMap<String, String> m) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, String> e : m.entrySet()) {
            params.addQueryStringParameter(e.getKey(), e.getValue());
        }
        params.setMaxRetryCount(retryCount);
        x.http().request(HttpMethod.GET, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                int code;
                String msg = null;
                JSONObject data = null;
                try {
                    JSONObject json = new JSONObject(result);
                    code = json.getInt("code");
                    msg = json.optString("status");
                    if (code == 200) {
                        data = json.getJSONObject("data");
                    }
                } catch (Exception e) {
                    code = -1;
                    msg = e.getMessage();
                }
                if (listener != null) {
                    listener.onSuccess(code, msg, data, result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (listener != null) {
                    listener.onFailure(ex instanceof HttpException ? (HttpException) ex : null, String.valueOf(ex));
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        return this;
    }

    public interface NetRequestListener {
        void onFailure(HttpException ex, String strMsg);

        void onSuccess(int code, String msg, JSONObject data, String strMsg);
    }
}
