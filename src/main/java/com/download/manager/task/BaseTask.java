/*
 * Common state for download tasks: the listener that receives events, and a cancelled flag for
 * subclasses to set and check. CacheEntry calls setListener before start so that events have a
 * target.
 */
package com.download.manager.task;

import com.download.manager.listener.DownLoadListener;

/**
 * 类描述：下载任务基类，持有回调与取消标记
 */
public abstract class BaseTask {

    protected DownLoadListener listener;

    /**
     * 任务是否已取消
     */
    protected boolean cancelled = false;

    public void setListener(DownLoadListener listener) {
        this.listener = listener;
    }

    public abstract void start(String... urls);

    public abstract void cancel();
}
