package com.zj.zjdsp.net.task;

import com.zj.zjnews.net.HttpRequest;

import org.json.JSONObject;

import java.util.HashMap;

import zj.xuitls.ex.HttpException;

/**
 * One GET to the DSP server through HttpRequest. The reply {code, status, data} is unwrapped: onSuccess gets
 * the code, the status and, for code 200, the inner data object; the callbacks run on the main thread.
 */
public class NetRequest implements HttpRequest.ResponseListener {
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
        new HttpRequest(this).setMaxRetry(retryCount).get(url, m);
        return this;
    }

    @Override
    public void onResult(int resultCode, String resultMsg, JSONObject response, String type) {
        int code = response.optInt("code", -1);
        JSONObject data = code == 200 ? response.optJSONObject("data") : null;
        if (listener != null) {
            listener.onSuccess(code, response.optString("status"), data, response.toString());
        }
    }

    @Override
    public void onError2(HttpException e, String errStr) {
        if (listener != null) {
            listener.onFailure(e, errStr);
        }
    }

    public interface NetRequestListener {
        void onFailure(HttpException ex, String strMsg);

        void onSuccess(int code, String msg, JSONObject data, String strMsg);
    }
}
