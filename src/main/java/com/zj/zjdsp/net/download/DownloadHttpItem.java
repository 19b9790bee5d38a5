/*
 * Downloads one URL to a file through x.http().get and forwards the progress events to a
 * DownloadListener. The constructor only stores url, save path and listener. Nothing happens until
 * run starts the asynchronous request, and run returns at once. Auto-rename may change the final
 * name, so listeners should use the File passed to onSuccess rather than savePath. Cancel, waiting
 * and finished events are not forwarded.
 */
package com.zj.zjdsp.net.download;

import java.io.File;

import zj.xuitls.common.Callback;
import zj.xuitls.ex.HttpException;
import zj.xuitls.http.RequestParams;
import zj.xuitls.x;

public class DownloadHttpItem {
    protected String url;
    protected String savePath;
    protected DownloadListener listener;

    public DownloadHttpItem(String url, String savePath, DownloadListener listener) {
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    /**
     * Receives the forwarded events: onStart when the request starts, onLoading for progress, then
     * either onSuccess or onFailure.
     */
    public interface DownloadListener {
        public abstract void onStart();

        public abstract void onLoading(long total, long current, boolean isUploading);

        public abstract void onSuccess(File result);

        public abstract void onFailure(HttpException exception, String msg);
    }

    public void run() {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(savePath);
        params.setAutoRename(true);
        x.http()
            .get(params, new Callback.ProgressCallback<File>() {

                @Override
                public void onCancelled(Callback.CancelledException cancelledException) {
                }

                @Override
                public void onError(Throwable error, boolean isOnCallback) {
                    // With no listener, errors are dropped silently, as are all other events
                    // below.
                    if (listener == null) {
                        return;
                    }
                    // isNetworkConnections always returns true. A non-HttpException error is
                    // therefore reported with a null exception and the first message. An
                    // HttpException is passed on with the second message.
                    if (isNetworkConnections() && !(error instanceof HttpException)) {
                        listener.onFailure(null, "其他请求错误");
                    } else {
                        listener.onFailure((HttpException) error, "网络错误");
                    }
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    if (listener != null) {
                        listener.onLoading(total, current, isDownloading);
                    }
                }

                @Override
                public void onStarted() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onSuccess(File result) {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                }

                @Override
                public void onWaiting() {
                }

            });
    }

    /**
     * Returns true in every case, so onError's branch depends only on the error type.
     */
    private boolean isNetworkConnections() {
        return true;
    }
}
