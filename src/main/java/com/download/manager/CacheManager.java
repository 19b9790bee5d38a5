/*
 * Keeps one shared registry of download tasks keyed by URL and limits how many run at once.
 * addTask starts a new CacheEntry at once while fewer than maxConcurrent are running; otherwise it
 * queues the entry in pendingList, which keeps start order, and in pendingMap, which serves
 * lookups. onTaskFinished frees a slot, and startPending then promotes queued entries from the
 * front until the limit is reached again. String-keyed listener and callback maps live here so
 * other code can find them by key. Only getInstance is synchronized; the collections are plain
 * maps and lists.
 */
package com.download.manager;

import com.download.manager.model.CacheEntry;
import com.download.manager.listener.DownLoadListener;
import com.download.manager.listener.LoadCallback;
import com.download.manager.util.M3u8Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：下载管理类，负责维护下载的任务列表，启动任务
 */
public class CacheManager {
    /**
     * Creates the instance on first use; synchronized so that two threads making the first call
     * still share one object.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private static CacheManager instance;
    public String label = "";
    /**
     * 视频存放根目录
     */
    public String cacheDir = "";

    /**
     * 缓存文件名前缀
     */
    public final String cachePrefix = "cache_";
    /**
     * 最大并发数
     */
    public int maxConcurrent = 3;

    /**
     * 待启动的任务
     */
    public List<CacheEntry> pendingList = new ArrayList<>();
    /**
     * 待操作的任务map
     */
    public Map<String, CacheEntry> pendingMap = new HashMap<>();
    /**
     * 执行中的任务
     */
    public Map<String, CacheEntry> runningMap = new HashMap<>();

    /**
     * Listeners keyed by task key; removeTask notifies and drops the one registered for a pending
     * key.
     */
    private Map<String, DownLoadListener> downLoadListeners = new HashMap<>();

    /**
     * Load callbacks keyed by string, added and removed by other code through addCallback and
     * removeCallback.
     */
    private Map<String, LoadCallback> loadCallbacks = new HashMap<>();
    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private CacheManager() {

    }

    /**
     * An empty argument leaves the current directory in place and still returns this for chaining.
     * Otherwise it creates the directory tree and an empty .nomedia file, which Android's media
     * scanner treats as a signal to skip the folder; any failure is printed and swallowed.
     */
    public CacheManager setCacheDir(String cacheDir) {
        if (cacheDir.isEmpty()) {
            return this;
        }
        this.cacheDir = cacheDir;
        try {
            File file = new File(this.cacheDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File noMedia = new File(this.cacheDir, ".nomedia");

            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    public void clearCacheDir(){
        M3u8Utils.deleteDir(new File(cacheDir));
    }

    public void clearListeners(){
        downLoadListeners.clear();
    }

    public void clearCallbacks(){
        loadCallbacks.clear();
    }

    /**
     * Running entries are stopped before their map is cleared; queued entries were never started,
     * so they are only dropped.
     */
    public void clearAll(){
        if (!pendingMap.isEmpty()) {
            pendingMap.clear();
        }
        pendingList.clear();
        if (!runningMap.isEmpty()) {
            for (Map.Entry<String, CacheEntry> entry : runningMap.entrySet()) {
                entry.getValue().stop();
            }
            runningMap.clear();
        }
        if (!downLoadListeners.isEmpty()) {
            downLoadListeners.clear();
        }

        if(!loadCallbacks.isEmpty()){
            loadCallbacks.clear();
        }
    }

    public DownLoadListener getListener(String key){
        return downLoadListeners.get(key);
    }

    /**
     * Looks in the pending map first, then the running map, and returns null when the key is in
     * neither.
     */
    public CacheEntry getEntry(String key){
        if(pendingMap.get(key) != null){
            return pendingMap.get(key);
        }
        if(runningMap.get(key) != null){
            return runningMap.get(key);
        }
        return null;
    }

    public LoadCallback getCallback(String key){
        return loadCallbacks.get(key);
    }

    /**
     * A pending task is dropped, and its listener, if any, gets onPauseDownLoad with the key as
     * both arguments and is then removed. A running task is removed and stopped. In either case
     * the first pendingList entry whose url equals the key is removed too.
     */
    public void removeTask(String key){
        if(pendingMap.get(key) != null){
            CacheEntry cacheEntry = pendingMap.get(key);
            pendingMap.remove(key);
            if(downLoadListeners.get(key)!=null) {
                downLoadListeners.get(key).onPauseDownLoad(key, key);
                downLoadListeners.remove(key);
            }
        }else if(runningMap.get(key) != null){
            CacheEntry cacheEntry = runningMap.get(key);
            runningMap.remove(key);
            cacheEntry.stop();
        }

        for(int i=0;i<pendingList.size();i++){
            if(pendingList.get(i).url.equals(key)){
                pendingList.remove(i);
                break;
            }
        }
    }

    /**
     * Frees the running slot, then fills free slots from the front of the queue.
     */
    public void onTaskFinished(String key){
        runningMap.remove(key);
        getInstance().startPending(0, true);
    }

    public void removeListener(String key){
        downLoadListeners.remove(key);
    }

    public void removeCallback(String key){
        loadCallbacks.remove(key);
    }

    public void addDownLoadListener(String key, DownLoadListener listener){
        downLoadListeners.put(key, listener);
    }

    public CacheManager setMaxConcurrent(int maxConcurrent) {
        this.maxConcurrent = maxConcurrent;
        return this;
    }

    public void addCallback(String key, LoadCallback callback){
        loadCallbacks.put(key, callback);
    }

    /**
     * A URL that is already pending or running returns the first message and changes nothing.
     * Example: with maxConcurrent 3 and three tasks running, a fourth URL goes to the end of
     * pendingList and into pendingMap.
     */
    public String addTask(String url) {
        if (pendingMap.get(url) != null || runningMap.get(url) != null) {
            return "已在缓存列表中";
        }
        CacheEntry entry = new CacheEntry().setUrl(url);
        if (runningMap.size() < maxConcurrent) {
            entry.start();
            runningMap.put(entry.url, entry);
        } else {
            pendingList.add(entry);
            pendingMap.put(url, entry);
        }
        return "已加入缓存列表";
    }

    /**
     * The index must be valid for pendingList once the guard passes. Example: with a limit of 3,
     * one task running and [a,b,c] queued, it starts a and then b, and stops when three are
     * running, leaving c queued.
     */
    public void startPending(int index, boolean recursive) {
        if (pendingList.size() > 0 && runningMap.size() < maxConcurrent) {
            CacheEntry entry = pendingList.get(index);
            entry.start();
            pendingList.remove(index);
            pendingMap.remove(entry.url);
            runningMap.put(entry.url, entry);
            if (recursive) {
                startPending(0, true);//如果运行数组变化了，应该调用取第一个，因为pendingM3u8列表在实时变动
            }
        }
    }
}
