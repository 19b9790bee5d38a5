/*
 * Fetches a JSON config by HTTP GET on a background thread and reports its data object to a
 * ConfigCallback. doInBackground passes the parameter maps to fetchResponse, which builds the
 * query string from the first map and returns the response body, or an empty string on any
 * failure. onPostExecute then runs parseResult on the main thread. parseResult unwraps data when
 * code is 200 and calls the callback once with that object or null.
 */
package com.zj.zjsdk.http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class ConfigRequestTask extends AsyncTask<Map<String, String>, Void, String> {

    protected ConfigCallback callback;
    protected String url;
    protected String requestTag;

    public ConfigRequestTask(ConfigCallback callback){
        // Leaves url null, so a URL must be assigned before the task runs.
        this(callback, null);
    }

    public ConfigRequestTask(ConfigCallback callback, String url){
        this.callback = callback;
        this.url = url;
    }

    /**
     * Joins entries as key=encoded-value pairs separated by &. Any throwable gives null, for
     * example an empty map, where deleting the character at index -1 throws, or a null value.
     */
    private String buildQuery(Map<String, String> params) {
        try {
            StringBuilder content = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                content.append(entry.getKey());
                content.append("=");
                String value = entry.getValue();
                content.append(URLEncoder.encode(value, "UTF-8"));
                content.append("&");
            }

            content.deleteCharAt(content.length() - 1);

            return content.toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    protected String fetchResponse(Map<String, String>... requestParams) {
        StringBuilder buffer = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            StringBuilder params = new StringBuilder();
            // Values are URL-encoded as UTF-8. Needs at least one map, and a null value throws,
            // leaving the response empty.
            for (Map.Entry<String, String> entry : requestParams[0].entrySet()) {
                params.append(entry.getKey());
                params.append("=");
                //将参数都转化为String值，如果url编码需要特殊处理
                params.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
                params.append("&");
            }
            if (params.length() > 0) {
                //剪住最后一个&值
                params.deleteCharAt(params.lastIndexOf("&"));
            }
            String logmsg = "zjsdk.initget";
            logmsg += ".url=" + url;

            //将参数拼接到地址上
            URL urlObj = new URL(url + (params.length() > 0 ? "?" + params.toString() : ""));
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod("GET");
            // Timeouts are in milliseconds, so each is 50 seconds.
            int timeout = 50000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int responseCode = conn.getResponseCode();
            // Any other status becomes an exception that the generic catch below absorbs, so the
            // caller sees an empty string.
            if (responseCode == 200) {
                InputStream bis = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = 0;
                while ((len = bis.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                bis.close();
                buffer.append(out.toString("UTF-8"));
            } else {
                String m = "zjsdk.initget.e111";
                m += "=HTTP GET Request Failed with Error code : " + conn.getResponseCode() + "," + conn.getResponseMessage();

                throw new RuntimeException("HTTP GET Request Failed with Error code : " + conn.getResponseCode() + "," + conn.getResponseMessage());
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            String m = "";
            String mm = "zjsdk.initget.e";

            m = mm + "=" + e.toString();
        } catch (IOException e) {
            e.printStackTrace();
            String m = "";
            String mm = "zjsdk.initget.e2";

            m = mm + "=" + e.toString();
        } catch (Exception e) {
            e.printStackTrace();
            String m = "";
            String mm = "zjsdk.initget.e333";

            m = mm + "=" + e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return buffer.toString();
    }

    protected void notifyResult(JSONObject config) {
        if (callback != null) {
            // requestTag is never assigned in this class, so the tag is null unless it is set from
            // outside.
            callback.onConfigResult(config, requestTag);
        }
    }

    /**
     * 解析请求结果，code为200时回调data内容
     *
     * @param result
     */
    protected void parseResult(String result) {
        JSONObject initConfig = null;
        try {
            if (result != null && !result.equals("")) {
                String logmsg = "zjsdk.initget";
                logmsg += ".result=" + result;

                // Worked cases: {"code":200,"data":{...}} yields the data object, and {"code":500}
                // yields null. A missing code or data key throws JSONException and also yields
                // null.
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if(code == 200){
                    JSONObject data = jsonObject.getJSONObject("data");
                    initConfig = data;
                }
            }
        } catch (Exception e) {
            String m = "";
        } finally {
            // Placed in finally so the callback runs exactly once per result, null included.
            notifyResult(initConfig);
        }
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Map<String, String>[] requestParams) {
        return fetchResponse(requestParams);
    }

    @Override
    protected void onPostExecute(String result) {
        parseResult(result);
    }

    public interface ConfigCallback {
        public void onConfigResult(JSONObject config, String tag);
    }
}
