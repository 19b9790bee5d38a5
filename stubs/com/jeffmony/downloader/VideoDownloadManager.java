package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Stand-in for VideoDownloader's VideoDownloadManager (not served by a registry). It downloads
 * each task's url over HTTP with OkHttp into the cache folder, a plain file or an m3u8 playlist
 * with its segments (and key), a few tasks at once, and tells the global listener every step on
 * the main thread. The task list is kept in tasks.json in the cache folder, so finished downloads
 * are still listed after a restart. Build makes its config.
 */
public class VideoDownloadManager {
    private static VideoDownloadManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<VideoTaskItem> tasks = new ArrayList<>();
    private final Map<String, Future<?>> running = new ConcurrentHashMap<>();
    private VideoDownloadConfig config;
    private ExecutorService executor;
    private OkHttpClient client;
    private DownloadListener globalListener;

    /**
     * Makes the config: {@code setCacheRoot} cache folder, {@code setTimeOut} read and connect
     * time-outs, {@code setConcurrentCount} tasks at once, {@code setIgnoreCertErrors} ignore
     * certificate errors, {@code setShouldM3U8Merged} merge m3u8 segments.
     */
    public static class Build {
        private final VideoDownloadConfig config = new VideoDownloadConfig();

        public Build(Context context) {
            config.cacheRoot = VideoStorageUtils.getVideoCacheDir(context).getAbsolutePath();
        }

        public Build setCacheRoot(String cacheRoot) {
            config.cacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int readTimeOut, int connTimeOut) {
            config.readTimeOut = readTimeOut;
            config.connTimeOut = connTimeOut;
            return this;
        }

        public Build setConcurrentCount(int concurrentCount) {
            config.concurrentCount = concurrentCount;
            return this;
        }

        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            config.ignoreCertErrors = ignoreCertErrors;
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            config.shouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            return config;
        }
    }

    public static synchronized VideoDownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoDownloadManager();
        }
        return sInstance;
    }

    /** Sets the cache folder and options, and loads the saved task list. */
    public synchronized void initConfig(VideoDownloadConfig config) {
        this.config = config;
        new File(config.cacheRoot).mkdirs();
        executor = null;
        client = null;
        loadTasks();
    }

    private synchronized VideoDownloadConfig config() {
        if (config == null) {
            throw new IllegalStateException("VideoDownloadManager used before its config was set (initConfig)");
        }
        return config;
    }

    public synchronized void setIgnoreAllCertErrors(boolean ignoreCertErrors) {
        config().ignoreCertErrors = ignoreCertErrors;
        client = null;
    }

    /** Tasks that download at once (takes effect for the next tasks queued). */
    public synchronized void setConcurrentCount(int concurrentCount) {
        if (config().concurrentCount != concurrentCount) {
            config().concurrentCount = concurrentCount;
            executor = null;
        }
    }

    /** Join an m3u8 download's segments into one .ts file. */
    public synchronized void setShouldM3U8Merged(boolean shouldM3U8Merged) {
        config().shouldM3U8Merged = shouldM3U8Merged;
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        globalListener = listener;
    }

    /** Hands all tasks to callback on the main thread. */
    public void fetchDownloadItems(IDownloadInfosCallback callback) {
        List<VideoTaskItem> items = A();
        mainHandler.post(() -> callback.onDownloadInfos(items));
    }

    /** All tasks, in the order they were added. */
    public List<VideoTaskItem> A() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    /** Queues item (or its earlier task of the same url, if not running or done). */
    public void startDownload(VideoTaskItem item) {
        VideoTaskItem task = item;
        synchronized (tasks) {
            VideoTaskItem known = find(item.getUrl());
            if (known != null) {
                if (known.isRunningTask()) {
                    return;
                }
                if (known.isSuccessState()) {
                    notify(known, VideoTaskState.SUCCESS);
                    return;
                }
                task = known;
            } else {
                item.setDownloadCreateTime(System.currentTimeMillis());
                tasks.add(item);
            }
        }
        notify(task, VideoTaskState.PENDING);
        saveTasks();
        final VideoTaskItem queued = task;
        running.put(queued.getUrl(), executor().submit(() -> runTask(queued)));
    }

    /** Stops the task of item's url, if it runs, and keeps what it has downloaded. */
    public void pauseDownloadTask(VideoTaskItem item) {
        VideoTaskItem task;
        synchronized (tasks) {
            task = find(item.getUrl());
        }
        Future<?> future = running.remove(item.getUrl());
        if (future != null) {
            future.cancel(true);
        }
        if (task != null && task.isRunningTask()) {
            notify(task, VideoTaskState.PAUSE);
            saveTasks();
        }
    }

    /** Removes the task of item's url, stopping it, and its files when deleteSourceFile. */
    public void deleteVideoTask(VideoTaskItem item, boolean deleteSourceFile) {
        if (item == null) {
            return;
        }
        Future<?> future = running.remove(item.getUrl());
        if (future != null) {
            future.cancel(true);
        }
        VideoTaskItem task;
        synchronized (tasks) {
            task = find(item.getUrl());
            if (task != null) {
                tasks.remove(task);
            }
        }
        if (task != null && deleteSourceFile && task.getSaveDir() != null) {
            deleteAll(new File(task.getSaveDir()));
        }
        saveTasks();
    }

    private VideoTaskItem find(String url) {
        for (VideoTaskItem task : tasks) {
            if (task.getUrl() != null && task.getUrl().equals(url)) {
                return task;
            }
        }
        return null;
    }

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, config().concurrentCount));
        }
        return executor;
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(config().connTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(config().readTimeOut, TimeUnit.MILLISECONDS)
                    .followRedirects(true);
            if (config().ignoreCertErrors) {
                X509TrustManager trustAll = new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                };
                try {
                    SSLContext ssl = SSLContext.getInstance("TLS");
                    ssl.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                    builder.sslSocketFactory(ssl.getSocketFactory(), trustAll).hostnameVerifier((host, session) -> true);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            client = builder.build();
        }
        return client;
    }

    private void runTask(VideoTaskItem task) {
        try {
            new VideoDownloadTask(this, task, config().cacheRoot, config().shouldM3U8Merged).download();
            notify(task, VideoTaskState.SUCCESS);
        } catch (InterruptedException | java.io.InterruptedIOException e) {
            // paused or deleted: the caller has already said so
        } catch (Exception e) {
            if (!Thread.currentThread().isInterrupted()) {
                notify(task, VideoTaskState.ERROR);
            }
        } finally {
            running.remove(task.getUrl());
            saveTasks();
        }
    }

    /** Sets the task's state and tells the global listener on the main thread. */
    void notify(VideoTaskItem task, int state) {
        task.setTaskState(state);
        task.setLastUpdateTime(System.currentTimeMillis());
        DownloadListener listener = globalListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            switch (state) {
                case VideoTaskState.PENDING:
                    listener.onDownloadPending(task);
                    break;
                case VideoTaskState.PREPARE:
                    listener.onDownloadPrepare(task);
                    break;
                case VideoTaskState.START:
                    listener.onDownloadStart(task);
                    break;
                case VideoTaskState.DOWNLOADING:
                    listener.onDownloadProgress(task);
                    break;
                case VideoTaskState.PAUSE:
                    listener.onDownloadPause(task);
                    break;
                case VideoTaskState.ERROR:
                    listener.onDownloadError(task);
                    break;
                case VideoTaskState.SUCCESS:
                    listener.onDownloadSuccess(task);
                    break;
                default:
                    listener.onDownloadDefault(task);
                    break;
            }
        });
    }

    /** Tells the global listener the task's speed, on the main thread. */
    void notifySpeed(VideoTaskItem task) {
        DownloadListener listener = globalListener;
        if (listener != null) {
            mainHandler.post(() -> listener.onDownloadSpeed(task));
        }
    }

    private File tasksFile() {
        return new File(config().cacheRoot, "tasks.json");
    }

    private void loadTasks() {
        File file = tasksFile();
        List<VideoTaskItem> saved = null;
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                saved = new Gson().fromJson(reader, new TypeToken<List<VideoTaskItem>>() { }.getType());
            } catch (IOException | RuntimeException e) {
                saved = null;
            }
        }
        synchronized (tasks) {
            tasks.clear();
            if (saved != null) {
                for (VideoTaskItem task : saved) {
                    if (task.isRunningTask()) {
                        task.setTaskState(VideoTaskState.PAUSE);
                    }
                    tasks.add(task);
                }
            }
        }
    }

    private synchronized void saveTasks() {
        String json;
        synchronized (tasks) {
            json = new Gson().toJson(tasks);
        }
        File file = tasksFile();
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            writer.write(json);
        } catch (IOException ignored) {
            // the list stays in memory; it is written again with the next change
        }
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
