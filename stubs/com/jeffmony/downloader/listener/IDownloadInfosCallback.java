package com.jeffmony.downloader.listener;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.List;

/** Stand-in for VideoDownloader's IDownloadInfosCallback (not served by a registry): the list of all download tasks. */
public interface IDownloadInfosCallback {
    void onDownloadInfos(List<VideoTaskItem> items);
}
