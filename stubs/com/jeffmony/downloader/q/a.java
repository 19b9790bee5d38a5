package com.jeffmony.downloader.q;

import com.jeffmony.downloader.listener.DownloadListener;

/** Stand-in for VideoDownloader's DownloadListener under the shrunk name its callers use (com.jeffmony.downloader.q.a). */
public abstract class a extends DownloadListener {
}
