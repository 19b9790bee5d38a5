package com.jeffmony.downloader;

/** Stand-in for VideoDownloader's VideoDownloadConfig (not served by a registry): where and how tasks download. */
public class VideoDownloadConfig {
    String cacheRoot;
    int connTimeOut = 60_000;
    int readTimeOut = 60_000;
    int concurrentCount = 3;
    boolean ignoreCertErrors;
    boolean shouldM3U8Merged;

    public String getCacheRoot() {
        return cacheRoot;
    }

    public int getConcurrentCount() {
        return concurrentCount;
    }
}
