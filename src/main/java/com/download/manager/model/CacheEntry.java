/*
 * Drives one download from the list. start builds a fresh M3u8Downloader for url, saving into
 * CacheManager's cacheDir, and hooks it to the relay listener. The relay passes each event to
 * whatever listener CacheManager holds for this url at that moment, so a screen may register or
 * replace its listener while the download runs. Finish and error events first tell CacheManager
 * the task is over, then reach the listener. setUrl has to come before start.
 */
package com.download.manager.model;

import com.download.manager.CacheManager;
import com.download.manager.M3u8Downloader;
import com.download.manager.listener.DownLoadListener;

/**
 * 类描述：下载列表中的一个任务，按url启动一个M3u8Downloader，
 * 回调转给CacheManager中登记在该url下的监听，结束或出错时让出并发位置
 */
public class CacheEntry {

    /**
     * One key serves three purposes: starting the downloader, looking up the listener, and
     * releasing the task's slot in CacheManager.
     */
    public String url;

    private M3u8Downloader downloader;

    public CacheEntry setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The relay is attached before start(url), so events from the first one onward reach it.
     */
    public void start() {
        downloader = new M3u8Downloader();
        downloader.setup(url, true, CacheManager.getInstance().cacheDir);
        downloader.setListener(relay);
        downloader.start(url);
    }

    /**
     * Does nothing until start has created a downloader.
     */
    public void stop() {
        if (downloader != null) {
            downloader.cancel();
        }
    }

    /**
     * 监听在事件发生时按url取出，页面重新登记的监听也能收到
     */
    private DownLoadListener listener() {
        return CacheManager.getInstance().getListener(url);
    }

    /**
     * Each callback looks the listener up again instead of caching it. When the lookup gives null,
     * the event is dropped without notice.
     */
    private final DownLoadListener relay = new DownLoadListener() {
        @Override
        public void onStartLoad(String key, String url) {
            if (listener() != null) listener().onStartLoad(key, url);
        }

        @Override
        public void onDuration(String key, String url, double duration) {
            if (listener() != null) listener().onDuration(key, url, duration);
        }

        @Override
        public void onCanPlayProgress(String key, String url, double duration) {
            if (listener() != null) listener().onCanPlayProgress(key, url, duration);
        }

        @Override
        public void onTSSaveFile(String key, String url, String path) {
            if (listener() != null) listener().onTSSaveFile(key, url, path);
        }

        @Override
        public void onM3u8SaveFile(String key, String url, String path, boolean needConvert) {
            if (listener() != null) listener().onM3u8SaveFile(key, url, path, needConvert);
        }

        @Override
        public void onLoadProgress(String key, String url, double current, double duration) {
            if (listener() != null) listener().onLoadProgress(key, url, current, duration);
        }

        @Override
        public void onLoadTsDuration(String key, String url, int tsSize) {
            if (listener() != null) listener().onLoadTsDuration(key, url, tsSize);
        }

        @Override
        public void onLoadTsProgress(String key, String url, int index, double tsSize) {
            if (listener() != null) listener().onLoadTsProgress(key, url, index, tsSize);
        }

        @Override
        public void onDownLoadFinish(String key, String url, boolean isSuccess) {
            // Uses the entry's own url, not the callback's url parameter, which shadows it here
            // and names the m3u8 link being processed. The slot is released even when no listener
            // is registered.
            CacheManager.getInstance().onTaskFinished(CacheEntry.this.url);
            if (listener() != null) listener().onDownLoadFinish(key, url, isSuccess);
        }

        @Override
        public void onDownLoadError(String key, String url, boolean isSuccess) {
            CacheManager.getInstance().onTaskFinished(CacheEntry.this.url);
            if (listener() != null) listener().onDownLoadError(key, url, isSuccess);
        }

        @Override
        public void onPauseDownLoad(String key, String url) {
            if (listener() != null) listener().onPauseDownLoad(key, url);
        }
    };
}
