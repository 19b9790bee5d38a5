/*
 * Fetches a JSON document by HTTP GET on a background thread and hands the whole parsed object to
 * a ResultCallback. fetchResponse requests the url field as stored, reads the body as text on
 * status 200, and returns an empty string on any failure. onPostExecute then runs handleResponse,
 * which parses the text and calls notifyResult once, with null when the body is empty or not a
 * JSON object. Unlike ConfigRequestTask, no code field is checked and no data field is unwrapped.
 */
package com.zj.zjsdk.http;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class InitRequestTask extends AsyncTask<Map<String, String>, Void, String> {

    protected ResultCallback callback;
    protected String url;
    protected String requestTag;

    public InitRequestTask(ResultCallback callback){
        // Leaves url null, so a URL must be assigned before the task runs.
        this(callback, null);
    }

    public InitRequestTask(ResultCallback callback, String url){
        this.callback = callback;
        this.url = url;
    }

    /**
     * Joins entries as key=encoded-value pairs separated by &. It gives null for an empty map or a
     * null value, since both throw inside the try.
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
        InputStream bis = null;
        try {
            String logmsg = "zjsdk.initget";
            logmsg += ".url=" + url;

            // The request goes to url exactly as stored; no query string is built from
            // requestParams here.
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestMethod("GET");
            int timeout = 50000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int responseCode = conn.getResponseCode();
            // Any other status throws into the generic catch, so the result is an empty string.
            if (responseCode == 200) {
                bis = conn.getInputStream();
                InputStreamReader reader = new InputStreamReader(bis);
                char[] buf = new char[1024];
                int len = 0;
                while ((len = reader.read(buf)) != -1) {
                    // The stream is decoded continuously with the default charset, so a
                    // multibyte character split across reads stays intact.
                    String str = new String(buf, 0, len);
                    buffer.append(str);
                }
            } else {
                String m = "zjsdk.initget.e111";
                m += "=HTTP GET Request Failed with Error code : " + conn.getResponseCode();

                throw new RuntimeException("HTTP GET Request Failed with Error code : " + conn.getResponseCode());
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
            // The stream and connection are released in finally, whether reading succeeded or not.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return buffer.toString();
    }

    /**
     * 解析请求结果并回调
     *
     * @param result
     */
    protected void handleResponse(String result) {
        JSONObject initConfig = null;
        try {
            if (result != null && !result.equals("")) {
                String logmsg = "zjsdk.initget";
                logmsg += ".result=" + result;

                // Example: a body of {"code":200} is passed on whole, while a body of [1,2] makes
                // the constructor throw, so the callback gets null.
                JSONObject jsonObject = new JSONObject(result);
                initConfig = jsonObject;
            }
        } catch (Exception e) {
            initConfig = null;
            String m = "";
        } finally {
            // Placed in finally so the callback fires once for every result, empty or unparsable
            // ones included.
            notifyResult(initConfig);
        }
        super.onPostExecute(result);
    }

    protected void notifyResult(JSONObject config) {
        if (callback != null) {
            // requestTag is never assigned in this class, so the tag is null unless it is set from
            // outside.
            callback.requestTaskResult(config, requestTag);
        }
    }

    @Override
    protected String doInBackground(Map<String, String>[] requestParams) {
        return fetchResponse(requestParams);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResponse(result);
    }

    public interface ResultCallback {
        public void requestTaskResult(JSONObject result, String tag);
    }
}
