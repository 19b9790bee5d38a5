package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * Stand-in for VideoDownloader's DownloadListener (not served by a registry): the events of a
 * download task, each delivered on the main thread; override the ones wanted.
 */
public abstract class DownloadListener {
    public void onDownloadDefault(VideoTaskItem item) {
    }

    public void onDownloadPending(VideoTaskItem item) {
    }

    public void onDownloadPrepare(VideoTaskItem item) {
    }

    public void onDownloadStart(VideoTaskItem item) {
    }

    public void onDownloadProgress(VideoTaskItem item) {
    }

    public void onDownloadSpeed(VideoTaskItem item) {
    }

    public void onDownloadPause(VideoTaskItem item) {
    }

    public void onDownloadError(VideoTaskItem item) {
    }

    public void onDownloadSuccess(VideoTaskItem item) {
    }
}
