/*
 * Runs one form-encoded HTTP GET or POST on a background thread and turns the outcome into a
 * ResultCallback call. A caller first picks the URL and verb with get or post, then executes with
 * an optional parameter map. doInBackground hands that map to executeRequest, which returns a
 * small map of status code, body and message. onPostExecute passes this map to handleResult, which
 * reads the JSON body and calls notifyResult. get or post must come before execution, because
 * executeRequest reads url and httpMethod.
 */
package com.zj.zjnews.net;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BaseHttpTask extends AsyncTask {
    protected static final int CONNECT_TIMEOUT = 8000;
    protected static final int READ_TIMEOUT = 8000;
    protected String httpMethod;
    private static final String TAG = BaseHttpTask.class.getSimpleName();
    /**
     * Passed unchanged as the callback's last argument. Nothing in this class sets it, so a caller
     * assigns it before execution to tag the result.
     */
    public String extra;
    /**
     * Keys of the internal map that executeRequest fills and handleResult reads.
     */
    protected static final String KEY_CODE = "Code";
    protected static final String KEY_DATA = "DATA";
    protected static final String KEY_MSG = "MSG";
    protected ResultCallback listener;
    protected String url;

    public BaseHttpTask(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Joins the entries as k=v pairs split by '&', URL-encoding only the values as UTF-8, in the
     * map's iteration order; {a=1, b=x y} gives a=1&b=x+y. An empty map gives "". If encoding
     * throws, for example on a null value, the finally block still returns the partial text built
     * so far.
     */
    private String buildQuery(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator<String> iterator = m.keySet().iterator();
            while (iterator.hasNext()) {
                String k = iterator.next();
                sb.append(k).append("=");
                sb.append(URLEncoder.encode(m.get(k), "UTF-8"));
                sb.append("&");
            }
            // Drops the trailing '&' left by the last pair.
            if (sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (Exception e) {
            String error = "zj_dsp_sdk.getParametersStr.e=" + e.toString();
        } finally {
            return sb.toString();
        }
    }

    /**
     * Only stores the target and verb and returns this, so the call chains straight into execute.
     */
    public BaseHttpTask get(String url) {
        this.url = url;
        this.httpMethod = "GET";
        return this;
    }

    public BaseHttpTask post(String url) {
        this.url = url;
        this.httpMethod = "POST";
        return this;
    }

    @Override
    protected void onPostExecute(Object o) {
        handleResult((Map<String, String>) o);
    }

    @SuppressWarnings("unchecked")
    protected void handleResult(Map<String, String> result) {
        // KEY_CODE is always filled in executeRequest's finally block, so this parse sees at least
        // "0".
        int code = Integer.parseInt(result.get(KEY_CODE));
        String msg = null;
        JSONObject data = null;

        // The HTTP status is checked first, then the body's own code replaces it. HTTP 200 with
        // {"code":500,"status":"x"} reports 500 with msg "x" and null data.
        if (code == 200) {
            String response = result.get(KEY_DATA);
            // An empty body reports code 200 with a null msg and null data.
            if (response != null && !response.equals("")) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    code = jsonObject.getInt("code");
                    if (code == 200) {
                        data = jsonObject.getJSONObject("data");
                    }
                    msg = jsonObject.getString("status");
                } catch (Exception e) {
                    msg = e.getMessage();
                }
            }
            notifyResult(code, msg, data);
        } else {
            // Here msg is what executeRequest stored: "404OK" for an HTTP 404, or an exception
            // message when the code is 0.
            msg = result.get(KEY_MSG);
            notifyResult(code, msg, data);
        }

        super.onPostExecute(result);
    }

    protected void notifyResult(int code, String msg, JSONObject data) {
        if (listener != null) {
            listener.onResult(code, msg, data, extra);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object[] params) {
        return executeRequest((Map<String, String>[]) params);
    }

    @SuppressWarnings("unchecked")
    protected Map<String, String> executeRequest(Map<String, String>... params) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;

        Map<String, String> result = new HashMap<String, String>();
        int responseCode = 0;
        String paramsStr = null;
        try {
            // Only the first map is used; any further maps are ignored.
            if (params.length > 0) {
                paramsStr = buildQuery(params[0]);
            }
            String fullUrl = this.url;
            // Query text is appended only for GET. With url "/news?x=1" and params "a=1" the
            // result is "/news?x=1&a=1".
            if (paramsStr != null && paramsStr.length() > 0 && "GET".equals(this.httpMethod)) {
                fullUrl += (fullUrl.contains("?") ? "&" : "?") + paramsStr;
            }
            URL urlChild = new URL(fullUrl);
            connection = (HttpURLConnection) urlChild.openConnection();
            connection.setRequestMethod(this.httpMethod);
            connection.setDoInput(true);
            connection.setDoOutput("POST".equals(this.httpMethod));
            connection.setUseCaches(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // An empty parameter string still writes a zero-byte body with Content-Length 0. A
            // null one, when no map was given, writes nothing.
            if (paramsStr != null && this.httpMethod.equals("POST")) {
                byte[] data = paramsStr.getBytes();
                connection.setRequestProperty("Content-Length", data.length + "");
                connection.getOutputStream().write(data);
            }
            // The request is actually sent here; an exception before this point leaves
            // responseCode at 0.
            responseCode = connection.getResponseCode();

            // The body is read only on HTTP 200, and its lines are joined without newlines.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                result.put(KEY_DATA, builder.toString());
            }
            result.put(KEY_MSG, responseCode + "OK");
        } catch (MalformedURLException murle) {
            murle.printStackTrace();
            result.put(KEY_MSG, murle.getMessage());
        } catch (IOException ioe) {
            ioe.printStackTrace();
            result.put(KEY_MSG, ioe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            result.put(KEY_MSG, e.getMessage());
        } finally {
            // Put in finally so the code is present on every path, including exceptions.
            result.put(KEY_CODE, responseCode + "");

            // Close errors are ignored so that disconnect still runs.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ioee) {
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return result;
    }

    public interface ResultCallback {
        void onResult(int code, String msg, JSONObject jo, String extra);
    }

}
