/*
 * Receives the outcome of one HttpDownloader file download, with progress counted in bytes.
 */
package com.download.manager.listener;

/**
 * 类描述：单个文件下载回调，在主线程回调
 */
public interface LoadCallback {

    void onLoadSuccess(String filePath);

    void onLoadFail(String error);

    /**
     * @param total 文件总长度，未知时为0
     */
    void onLoadProgress(double currentLength, double total);
}
