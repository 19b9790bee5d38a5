/*
 * OkHttp runs the request and copies the body on its own thread, and post moves each resulting
 * event onto the main looper. All callers share a single OkHttpClient through getInstance.
 */
package com.download.manager.util;

import android.os.Handler;
import android.os.Looper;

import com.download.manager.CacheManager;
import com.download.manager.listener.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类描述：单文件http下载。回调登记在CacheManager中该url名下，并在主线程按url取出回调，
 * 回调被移除后该下载的后续事件不再送达。文件先写入.tmp，完整后才改名为目标文件。
 */
public class HttpDownloader {

    private static HttpDownloader instance;

    private final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates the instance on first use. It is synchronized so that two threads calling at once
     * cannot build two clients.
     */
    public static synchronized HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    private HttpDownloader() {
    }

    public void download(String path, String url, LoadCallback callback) {
        // Registered before anything can fail, so even the malformed-url failure below finds the
        // callback.
        CacheManager.getInstance().addCallback(url, callback);
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException for a url it cannot parse, such as
            // one without an http or https scheme.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            fail(url, "链接格式有误:" + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(url, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every exit path, including the early
                // HTTP-error return.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        fail(url, "HTTP " + response.code());
                        return;
                    }
                    File file = new File(path);
                    File tmp = new File(path + ".tmp");
                    // contentLength is -1 when the server sends no length. It is clamped to 0, the
                    // value LoadCallback treats as unknown.
                    long total = Math.max(body.contentLength(), 0);
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            final double done = current;
                            // One progress event is posted per read, up to 8192 bytes each.
                            // current is copied into a final local because the lambda runs later
                            // on the main thread.
                            post(url, cb -> cb.onLoadProgress(done, total));
                        }
                    }
                    // When renameTo returns false, the temporary file is removed and a failure is
                    // reported instead of success.
                    if (!tmp.renameTo(file)) {
                        tmp.delete();
                        fail(url, "无法保存文件:" + path);
                        return;
                    }
                    post(url, cb -> cb.onLoadSuccess(path));
                } catch (IOException e) {
                    // Removes any partly written temporary file so that no .tmp is left beside the
                    // target.
                    new File(path + ".tmp").delete();
                    fail(url, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private void fail(String url, String error) {
        post(url, cb -> cb.onLoadFail(error));
    }

    private interface Event {
        void send(LoadCallback callback);
    }

    /**
     * The event is built now, but the callback is looked up only when the main looper runs it. If
     * nothing is registered under url by then, the event is dropped.
     */
    private void post(String url, Event event) {
        mainHandler.post(() -> {
            LoadCallback callback = CacheManager.getInstance().getCallback(url);
            if (callback != null) {
                event.send(callback);
            }
        });
    }
}
