package com.jeffmony.downloader.q;

import com.jeffmony.downloader.listener.IDownloadInfosCallback;

/** Stand-in for VideoDownloader's IDownloadInfosCallback under the shrunk name its callers use (q.b). */
public interface b extends IDownloadInfosCallback {
}
