/*
 * Callback contract for an m3u8 download, reporting durations in seconds, ts segment counts and
 * saved file paths. CacheEntry passes each event on to the listener that CacheManager holds for
 * the task's url, and treats both onDownLoadFinish and onDownLoadError as the end of a task.
 */
package com.download.manager.listener;

/**
 * 类描述：m3u8下载任务回调，每个方法先传任务key，再传当前处理的m3u8链接
 */
public interface DownLoadListener {

    void onStartLoad(String key, String url);

    /**
     * 播放列表解析出的总时长（秒）
     */
    void onDuration(String key, String url, double duration);

    /**
     * 已下载完、可以播放到的时长（秒）
     */
    void onCanPlayProgress(String key, String url, double duration);

    void onTSSaveFile(String key, String url, String path);

    void onM3u8SaveFile(String key, String url, String path, boolean needConvert);

    void onLoadProgress(String key, String url, double current, double duration);

    /**
     * ts文件数
     */
    void onLoadTsDuration(String key, String url, int tsSize);

    /**
     * 当前ts序号
     */
    void onLoadTsProgress(String key, String url, int index, double tsSize);

    void onDownLoadFinish(String key, String url, boolean isSuccess);

    void onDownLoadError(String key, String url, boolean isSuccess);

    void onPauseDownLoad(String key, String url);
}
