/*
 * Sends one form-encoded POST in the background and reports the JSON reply to a TradeCallback.
 * doInBackground turns the arguments of execute into maps, and request posts the first one through
 * buildQuery and collects the reply text. onPostExecute feeds that text to handleResponse, which
 * passes the "data" object on code 200, or null otherwise, to notifyListener. Apart from the
 * callback type, the only difference from InitRequest is the 15-second timeouts.
 */
package com.zj.zjsdk.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class TradeRequest extends AsyncTask {

    protected TradeCallback listener;
    protected String callbackTag; // 接口回调的识别标签
    protected String url; // 接口地址

    public interface TradeCallback {
        // 接口回调
        void onConfigResult(JSONObject result, String callbackTag);
    }

    public TradeRequest(TradeCallback listener) {
        this(listener, null);
    }
    /**
     * A null url, as left by the one-argument constructor, makes request fail quietly and the
     * callback get null.
     */
    public TradeRequest(TradeCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    // 转化参数类型
    private String buildQuery(Map<String, String> params) {
        try {
            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                postData.append(param.getKey()).append("=");
                postData.append(TextUtils.isEmpty(param.getValue())?"":URLEncoder.encode(param.getValue(), "UTF-8")).append("&");
            }
            postData.deleteCharAt(postData.length() - 1);
            return postData.toString();
        }catch (Exception e){
        }catch (Throwable tb){}
        return null;
    }
    // 请求接口
    protected String request(Map<String, String>... mArg){
        HttpURLConnection urlConnection = null;
        StringBuilder returnText = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(this.url);
            String parameters = null;
            // A call with no map, or with an empty one, posts without a body.
            if(mArg.length>0){
                parameters = buildQuery(mArg[0]);
            }
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            // 15-second limits each for connecting and for reading.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            if(parameters != null){
                byte[] writeBytes = parameters.getBytes();
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("Content-Length", String.valueOf(writeBytes.length));
                urlConnection.getOutputStream().write(writeBytes);
            }
            // Both the success and error streams are read, so the server's error body is also
            // handed to handleResponse.
            if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream response = urlConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(response));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are appended without separators.
                    sb.append(line);
                }
                returnText.append(sb.toString());
            }else{
                InputStream response = urlConnection.getErrorStream();
                bufferedReader = new BufferedReader(new InputStreamReader(response));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                returnText.append(sb.toString());
            }
        } catch (Exception e) {
        } finally {
            try{if(bufferedReader != null){bufferedReader.close();}}catch (Exception ec){}
            if(urlConnection != null){
                urlConnection.disconnect();
            }
        }
        // Failures are swallowed, leaving the text read before them, often the empty string.
        return returnText.toString();
    }
    // 处理结果
    protected void handleResponse(String result){
        JSONObject config = null;
        // Every branch ends in a single notifyListener call, with null unless the reply parsed and
        // its code was 200.
        if (result != null && !result.equals("")) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getInt("code") == 200){ // 接口调用成功
                    config = json.getJSONObject("data");
                }
            }catch (Exception e){
            }finally {
                this.notifyListener(config);
            }
        } else {
            this.notifyListener(config);
        }
        super.onPostExecute(result);
    }
    // 通知调用方
    protected void notifyListener(JSONObject result){
        if (this.listener != null) {
            this.listener.onConfigResult(result, this.callbackTag);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // Arrays.copyOf with Map[].class retypes the arguments for request's varargs; anything
        // other than a Map throws ArrayStoreException.
        return this.request(java.util.Arrays.copyOf(objects, objects.length, Map[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleResponse((String) result);
    }
}
