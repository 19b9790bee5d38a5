package zj.xuitls;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.HttpMethod;
import zj.xuitls.http.RequestParams;

/**
 * Stand-in for xUtils3's HttpManager (repackaged as zj.xuitls): runs each request on a worker thread through
 * HttpURLConnection, retrying up to the params' retry count, and calls back on the main thread. A request with a
 * save path downloads to that file and yields it; any other yields the body as a String.
 */
public class HttpManager {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.POST, params, callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Callback.Cancelable request(final HttpMethod method, final RequestParams params,
                                           final Callback.CommonCallback<T> callback) {
        final boolean[] cancelled = {false};
        final Callback.ProgressCallback progress =
                callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback) callback : null;
        if (progress != null) {
            progress.onWaiting();
        }
        EXECUTOR.execute(() -> {
            if (progress != null) {
                post(progress::onStarted);
            }
            Throwable error = null;
            Object result = null;
            for (int attempt = 0; attempt <= params.getMaxRetryCount() && !cancelled[0]; attempt++) {
                try {
                    result = execute(method, params, progress);
                    error = null;
                    break;
                } catch (HttpException e) {
                    error = e;
                    if (e.getCode() < 500) {
                        break;
                    }
                } catch (Throwable e) {
                    error = e;
                }
            }
            final Object r = result;
            final Throwable err = error;
            post(() -> {
                if (cancelled[0]) {
                    callback.onCancelled(new Callback.CancelledException("cancelled"));
                } else if (err != null) {
                    callback.onError(err, false);
                } else {
                    // r is the body String or the saved File whatever T is; xUtils converts the
                    // response to the callback's declared result type.
                    try {
                        ((Callback.CommonCallback) callback).onSuccess(r);
                    } catch (Throwable t) {
                        callback.onError(t, true);
                    }
                }
                callback.onFinished();
            });
        });
        return new Callback.Cancelable() {
            @Override
            public void cancel() {
                // Cancelling only sets the flag here: a running connection still completes and no
                // further attempt starts; xUtils also closes the running request.
                cancelled[0] = true;
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        };
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private Object execute(HttpMethod method, RequestParams params, Callback.ProgressCallback<?> progress)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(params.buildUri(method)).openConnection();
        try {
            // Both timeouts are fixed at 15 s here and ignore the request; xUtils takes them from
            // the RequestParams.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method.name());
            if (method != HttpMethod.GET) {
                byte[] body = params.buildBody().getBytes(StandardCharsets.UTF_8);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            long total = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream()) {
                if (params.getSaveFilePath() == null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(in, bytes, total, null);
                    return bytes.toString("UTF-8");
                }
                File file = target(params);
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(in, out, total, progress);
                }
                return file;
            }
        } finally {
            conn.disconnect();
        }
    }

    private static File target(RequestParams params) {
        File file = new File(params.getSaveFilePath());
        if (params.isAutoRename()) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            for (int i = 1; file.exists(); i++) {
                String renamed = dot > 0 ? name.substring(0, dot) + "-" + i + name.substring(dot) : name + "-" + i;
                file = new File(file.getParentFile(), renamed);
            }
        }
        return file;
    }

    private void copy(InputStream in, OutputStream out, final long total, final Callback.ProgressCallback<?> progress)
            throws IOException {
        byte[] buf = new byte[8192];
        long current = 0;
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            current += n;
            if (progress != null) {
                final long c = current;
                post(() -> progress.onLoading(total, c, true));
            }
        }
    }
}
