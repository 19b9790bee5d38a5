/*
 * Downloads one HLS playlist and its segments into a folder under CacheManager.cacheDir and
 * reports progress through the listener field. start leads to startUrl and then loadM3u8, which
 * parses a playlist already saved locally or first fetches it with HttpDownloader. parseM3u8File
 * writes a rewritten copy with the cache prefix, gathers segment and key URLs into tsUrls, running
 * durations into tsDurations and nested playlist URLs into m3u8Urls. Segments are then fetched one
 * at a time, each completion in onTsStateChanged starting the next. tsIndex counts duration tags
 * during parsing and then serves as the segment cursor. A nested playlist starts a child
 * downloader whose events are forwarded by innerListener.
 */
package com.download.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.download.manager.task.BaseTask;
import com.download.manager.listener.DownLoadListener;
import com.download.manager.listener.LoadCallback;
import com.download.manager.util.HttpDownloader;
import com.download.manager.util.M3u8Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 类描述：下载类，具体任务分发处理
 */
public class M3u8Downloader extends BaseTask {

    /**
     * 当前m3u8文件链接
     */
    private String url;

    /**
     * m3u8链接所在目录，以/结尾
     */
    private String baseUrl;

    /**
     * 视频存储根目录
     */
    private String saveDir;

    /**
     * 视频文件名
     */
    private String fileName;

    /**
     * 当前处理的空m3u8任务
     */
    private M3u8Downloader subTask;

    /**
     * 当前任务key
     */
    private String taskKey;


    /**
     * While parsing, this counts the duration tags read. It is reset to 0 afterwards and from then
     * on holds the position in tsUrls of the segment being downloaded.
     */
    private int tsIndex = 0;

    /**
     * Nested playlist URLs, made absolute by parseM3u8File before they are added.
     */
    private List<String> m3u8Urls = new ArrayList<>();

    /**
     * ts文件链接集合
     */
    private List<String> tsUrls = new ArrayList<>();

    /**
     * key-index value-duration
     */
    private Map<Integer, Double> tsDurations = new HashMap<>();

    /**
     * ts文件总时间
     */
    private double totalDuration = 0;

    /**
     * m3u8文件缓存路劲
     */
    private String cachedM3u8Path;

    /**
     * ts是否需要保存至本地
     */
    private boolean needCache = false;


    /**
     * Uses US symbols so that '.' is parsed as the decimal separator whatever the device locale
     * is.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Cleared when the playlist fetch fails or when the segment run ends and a listener is set.
     */
    private boolean downloading = true;

    /**
     * Once any segment fails this stays true, which makes the final onDownLoadFinish report false.
     */
    private boolean segmentFailed = false;

    /**
     * URL of the latest segment request, kept so that a cancel can drop its callback from
     * CacheManager.
     */
    private String currentTsUrl;

    /**
     * Used to post completions of segments already on disk to the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Given to the child task. Each event is turned into a dispatchProgress or dispatchEvent code
     * that calls the same method on this task's listener. The one change is onM3u8SaveFile, which
     * always arrives with needConvert set to true.
     */
    private DownLoadListener innerListener = new DownLoadListener() {

        @Override
        public void onStartLoad(String key, String url) {
            if (listener != null) {
                listener.onStartLoad(key, url);
            }
        }

        @Override
        public void onDuration(String key, String url, double duration) {
            dispatchProgress(0, key, url, 0, duration);
        }

        @Override
        public void onCanPlayProgress(String key, String url, double duration) {
            dispatchProgress(4, key, url, duration, 0);
        }

        @Override
        public void onTSSaveFile(String key, String key1, String path) {
            dispatchEvent(6, key, key1, true, path);
        }

        @Override
        public void onM3u8SaveFile(String key, String url, String path, boolean needConvert) {
            dispatchEvent(5, key, url, true, path);
        }

        @Override
        public void onLoadProgress(String key, String url, double currentImg, double duration) {
            dispatchProgress(1, key, url, currentImg, duration);
        }

        @Override
        public void onLoadTsDuration(String key, String url, int tsSize) {
            dispatchProgress(3, key, url, 0, tsSize);
        }

        @Override
        public void onLoadTsProgress(String key, String url, int index, double duration) {
            dispatchProgress(2, key, url, index, duration);
        }

        @Override
        public void onDownLoadFinish(String key, String url, boolean isSuccess) {
            dispatchEvent(7, key, url, isSuccess, null);
        }

        @Override
        public void onDownLoadError(String key, String url, boolean isSuccess) {
            dispatchEvent(8, key, url, isSuccess, null);
        }

        @Override
        public void onPauseDownLoad(String key, String key1) {
            if (listener != null) {
                listener.onPauseDownLoad(key, key1);
            }
        }
    };

    /**
     * setup should run before start so that taskKey and needCache are set; the saveDir passed
     * there is replaced by loadM3u8 before any segment is written.
     */
    public M3u8Downloader() {

    }

    /**
     * 初始化
     */
    public void setup(String key, boolean needCache, String saveDir) {
        this.taskKey = key;
        this.needCache = needCache;
        this.saveDir = saveDir;
    }

    /**
     * Only the first URL is used; a null or empty array does nothing.
     */
    @Override
    public void start(String... urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        startUrl(urls[0]);
    }

    /**
     * Only sets the flag, on this task and its child. A request already in flight continues, and
     * onTsStateChanged honours the flag on its next callback.
     */
    @Override
    public void cancel() {
        cancelled = true;
        if (subTask != null) {
            subTask.cancel();
        }
    }

    /**
     * ts状态变化
     */
    @SuppressLint("LongLogTag")
    private void onTsStateChanged(boolean isCompleted, String url, double progress, boolean isSuccess, File file) {
        // isCompleted is true when a segment finishes or fails, and false for byte-progress ticks,
        // which carry a fraction from 0 to 1.
        if (isCompleted) {
            //完成
            segmentFailed |= !isSuccess;
            // The cumulative end time of the current segment. When there are more URLs than
            // duration tags, for example because key URLs were added to tsUrls, the last recorded
            // value is used.
            double currentDuration;
            if (tsIndex < tsDurations.size()) {
                currentDuration = tsDurations.get(tsIndex);
            } else {
                currentDuration = tsDurations.get(tsDurations.size() - 1);
            }
            if (tsDurations.size() > tsIndex) {
                if (listener != null) {
                    listener.onCanPlayProgress(taskKey, this.url, currentDuration);
                    listener.onLoadProgress(taskKey, this.url, currentDuration, totalDuration);
                }
            }
            // Advances while segments remain and no cancel has been made. notifyTsSaved runs after
            // the increment, so the index it reports is that of the next segment. Example: with
            // three URLs, finishing index 2 fails the test 2 < 2 and moves to the final report.
            if (tsIndex < tsUrls.size() - 1 && !cancelled) {
                tsIndex += 1;
                notifyTsSaved(file);
                downloadSegment(tsUrls.get(tsIndex));
            } else {
                if (listener != null) {
                    downloading = false;
                    // Success means the index reached the last segment and none failed; a cancel
                    // before that or a failed segment reports finish with false.
                    if (tsIndex >= tsUrls.size() - 1 && !segmentFailed) {
                        listener.onDownLoadFinish(taskKey, this.url, true);
                    } else {
                        listener.onDownLoadFinish(taskKey, this.url, false);
                    }
                }
            }
        } else {
            // While cancelled, every progress tick drops the current segment's callback and
            // reports a pause; it does not advance to another segment.
            if (cancelled) {
                if (!TextUtils.isEmpty(currentTsUrl)) {
                    CacheManager.getInstance().removeCallback(currentTsUrl);
                }
                if (listener != null) {
                    listener.onPauseDownLoad(taskKey, this.url);
                }
            } else {
                // Interpolates between the previous end time and the current one. Example: with
                // tsDurations {0:10, 1:20}, tsIndex 1 and progress 0.5, the base is 10, and the
                // reported load position is 10×0.5 + 20×0.5 = 15.
                double currentDuration;
                if (tsIndex > 0) {
                    currentDuration = tsDurations.get(tsIndex - 1);
                } else {
                    currentDuration = 0;
                }
                if (listener != null) {
                    listener.onCanPlayProgress(taskKey, this.url, currentDuration);
                    listener.onLoadProgress(taskKey, this.url, currentDuration * (1 - progress) + tsDurations.get(tsIndex) * progress, totalDuration);
                }
            }
        }
    }

    private String stripQuery(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    /**
     * 通知ts文件已保存及当前进度
     */
    private void notifyTsSaved(File file) {
        // Both counts are passed as tsUrls.size() - 1, which is the last index and not the number
        // of segments.
        if (listener != null) {
            listener.onTSSaveFile(taskKey, this.url, file.getPath());
            listener.onLoadTsDuration(taskKey, this.url, tsUrls.size() - 1);
            listener.onLoadTsProgress(taskKey, this.url, tsIndex, tsUrls.size() - 1);
        }
    }

    /**
     * 格式化M3U8文件，重新生成m3u8文件，然后下载ts文件集合
     *
     * @param m3u8File 下载好的m3u8文件
     */
    private void parseM3u8File(File m3u8File) {
        // Reads the playlist line by line. Each line is written, possibly rewritten, to the cache_
        // copy and is also classified into key URLs, duration tags, nested playlists or segment
        // URLs.
        try {
            InputStream is = new FileInputStream(m3u8File);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String str;
            //转换后的文件
            File file = new File(m3u8File.getParent(), CacheManager.getInstance().cachePrefix + m3u8File.getName());
            // Removes any earlier converted copy so that the rewrite starts from an empty file.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);
            this.cachedM3u8Path = file.getPath();
            // Set by a plain line without "://"; lines holding '?' take the first branch and never
            // set it. When set, fixRelativeUrls later runs on the original downloaded file with
            // baseUrl.
            boolean hasRelativeRedirect = false;
            while ((str = br.readLine()) != null) {
                // A URL line containing '?' is written only up to the '?', dropping the query from
                // the rewritten playlist; a tag line, key lines included, goes to the branch below.
                if (str.contains("?") && !str.startsWith("#")) {
                    bw.write(str.substring(0, str.indexOf("?")));
                } else {
                    if (!str.contains("#")) {
                        System.out.println("########" + baseUrl);
                        bw.write(str);//原样写入
                        if (!str.contains("://")) {//相对路径重定向
                            if (!hasRelativeRedirect) {
                                hasRelativeRedirect = true;
                            }
                        }
                    } else {
                        // Tag lines containing ".key" are rewritten by M3u8Utils.convertKeyLine;
                        // every other tag line is copied as is.
                        if (str.contains(".key")) {
                            bw.write(M3u8Utils.convertKeyLine(str));
                        } else {
                            bw.write(str);//原样写入
                        }
                    }
                }
                // Every line, empty ones included, ends with a newline in the copy.
                bw.write("\n");//换行
                // Empty lines and lines containing ".lm" are copied but yield no URL and no
                // duration.
                if (str.length() <= 0 || str.contains(".lm")) {
                    continue;
                }
                // keyName is the text between URI=" and .key. If no file of that name exists
                // beside the playlist, the key URL joins tsUrls so it is fetched in the segment
                // run. A name containing "http" is used as is, one containing '/' is joined to the
                // root URL, and any other to baseUrl; quotes are removed.
                if (str.contains(".key") || str.endsWith(".key")) {
                    String keyName = M3u8Utils.extractBetween(str, "URI=\"", ".key");
                    String keyPath = m3u8File.getParent() + "/" + keyName;
                    if (!new File(keyPath).exists()) {
                        String url;
                        if (keyName.contains("http")) {
                            url = keyName;
                        } else {
                            if (keyName.contains("/")) {
                                url = M3u8Utils.getRootUrl(baseUrl) + keyName;
                            } else {
                                url = baseUrl + keyName;
                            }
                        }
                        url = url.replace("\"", "");
                        tsUrls.add(url);
                    }
                    continue;
                }
                if (str.startsWith("#")) {
                    parseDuration(str);
                } else {
                    if (str.contains(".m3u8") || str.endsWith(".m3u8")) {
                        String head = M3u8Utils.getRootUrl(baseUrl);
                        // A nested playlist line without "://" is relative: one starting with '/'
                        // is joined to the root URL, any other to the playlist directory.
                        if (!str.contains("://")) {
                            //256H.m3u8
                            m3u8Urls.add((str.startsWith("/") ? head : baseUrl) + str);
                        } else {
                            //http://.../256H.m3u8
                            m3u8Urls.add(str);
                        }
                    } else {
                        // Every other non-tag line is added as a segment URL, whether or not it
                        // ends in .ts.
                        if (str.contains(".ts") || str.endsWith(".ts")) {
                            tsUrls.add(str);
                        } else {
                            //加入下载列表
                            tsUrls.add(str);
                        }
                    }
                }
            }
            bw.flush();
            fos.flush();
            is.close();
            fos.close();
            bw.close();
            // The rewrite runs on the original file and not on the cache_ copy.
            if (hasRelativeRedirect) {
                M3u8Utils.fixRelativeUrls(m3u8File.getPath(), baseUrl);
            }
            // Switches tsIndex from counting tags to pointing at the first segment.
            tsIndex = 0;
            if (listener != null) {
                // Reports the path of the original downloaded playlist, not the cache_ copy.
                listener.onM3u8SaveFile(taskKey, this.url, m3u8File.getPath(), needCache);
            }

            // The child task for a nested playlist is started before this task's own segments, if
            // it has any.
            if (m3u8Urls != null && m3u8Urls.size() != 0) {
                startSubTask(file.getParent());
            }
            // Only the first segment is started here; each later one is started from
            // onTsStateChanged. With no segments, no further listener event fires.
            if (tsUrls.size() != 0) {
                if (listener != null) {
                    listener.onDuration(taskKey, this.url, totalDuration);
                }
                downloadSegment(tsUrls.get(0));
            } else {
                log("load error", "TS无下载内容");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is passed as the url argument of onDownLoadError.
            notifyError(e.getMessage());
        }
    }

    private void parseDuration(String str) {
        // Each counted tag adds its value to totalDuration and stores the running total under
        // tsIndex. Example: "#EXTINF:10.0," followed by "#EXTINF:5.5,title" gives {0:10.0, 1:15.5}
        // and a total of 15.5. A value DecimalFormat cannot parse, such as "BANDWIDTH=…", throws
        // before anything is stored and is ignored.
        try {
            // Only tags of the form "NAME:value," are counted, any title after the ',' ignored; a
            // value of "Infinity" or an empty one adds 0 to the total.
            if (str.contains(":") && str.contains(",")) {
                String durationStr = str.substring(str.indexOf(":") + 1, str.indexOf(","));
                Double duration = 0d;
                if (!TextUtils.isEmpty(durationStr) && !durationStr.equals("Infinity")) {
                    Number n = decimalFormat.parse(durationStr);
                    duration = n.doubleValue();
                }
                totalDuration += duration;
                tsDurations.put(tsIndex, totalDuration);
                tsIndex++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 开辟子下载任务，这里实现只做了两级目录，普通m3u8URL可以直接下载，二级主播放列表下载需要再次下载下面高清M3u8
     */
    private void startSubTask(String saveDir) {
        // Uses the second nested URL when there are at least two, otherwise the first; any others
        // are ignored. Example: a master list with three variants downloads index 1.
        String lastUrl = m3u8Urls.get(0);
        if (m3u8Urls.size() >= 2) {
            lastUrl = m3u8Urls.get(1);
        }
        String subFileName = M3u8Utils.urlToPath(lastUrl);
        File subFile = new File(CacheManager.getInstance().cacheDir, subFileName);
        try {
            // Rejects a folder that resolves outside cacheDir; the error report carries the nested
            // URL.
            if (!isInside(new File(CacheManager.getInstance().cacheDir, "."), subFile)) {
                log("path error", subFile.getPath());
                notifyError(lastUrl);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            notifyError(e.getMessage());
            return;
        }
        if (!subFile.exists()) {
            subFile.mkdirs();
        }
        // The child shares this task's key, does not cache, and reports through innerListener.
        subTask = new M3u8Downloader();
        subTask.setup(taskKey, false, subFile.getPath());
        subTask.setListener(innerListener);
        subTask.start(lastUrl);
    }

    /**
     * The string is passed in the url position, always with isSuccess false.
     */
    private void notifyError(String s) {
        if (listener != null) {
            listener.onDownLoadError(taskKey, s, false);
        }
    }

    /**
     * 主M3U8下载
     */
    private void downloadM3u8(File file, String url) {
        // On success the callback stored under this URL is dropped and the file parsed. On failure
        // the partial file is deleted, so a later loadM3u8 does not mistake it for a finished
        // playlist.
        HttpDownloader.getInstance().download(file.getPath(), url, new LoadCallback() {
            @Override
            public void onLoadSuccess(String filePath) {
                log("m3u8load success", "load success");
                CacheManager.getInstance().removeCallback(url);
                parseM3u8File(file);
            }

            @Override
            public void onLoadFail(String error) {
                log("m3u8load error", error);
                CacheManager.getInstance().removeCallback(url);
                if (file.exists()) {
                    file.delete();
                }
                downloading = false;
                notifyError(url);
            }

            @Override
            public void onLoadProgress(double currentLength, double total) {
                log("m3u8load progress", currentLength + "  " + total);
            }
        });
    }

    /**
     * 下载ts
     */
    private void downloadTs(File file, String url) {
        // Records the URL before the request so that a cancel during progress can remove its
        // callback.
        currentTsUrl = url;
        HttpDownloader.getInstance().download(file.getPath(), url, new LoadCallback() {
            @Override
            public void onLoadSuccess(String filePath) {
                log("downLoadTsToLocate", "onLoadSuccess " + filePath);
                log("#########", "onLoadSuccess : index=" + tsIndex + "  " + tsUrls.size());
                System.out.println("############ onLoadSuccess " + filePath);
                CacheManager.getInstance().removeCallback(url);
                // The next segment is started before saveRecord runs. The record path joins
                // saveDir with fileName, which begins with '/', for example saveDir +
                // "/index.m3u8".
                onTsStateChanged(true, url, 0, true, file);
                M3u8Utils.saveRecord(saveDir + fileName, filePath);
            }

            @Override
            public void onLoadFail(String error) {
                log("######### downLoadTsToLocate", "onLoadFail " + error);
                if (file.exists()) {
                    file.delete();
                }
                // A failure still counts as completion, so the run moves on to the next segment;
                // segmentFailed decides the final result.
                onTsStateChanged(true, url, 0, false, file);
            }

            @Override
            public void onLoadProgress(double currentLength, double total) {
                // A total of 0 is reported as progress 0; exceptions thrown while handling
                // progress are swallowed.
                if (total == 0) {
                    onTsStateChanged(false, url, 0, false, file);
                } else {
                    try {
                        onTsStateChanged(false, url, currentLength / total, false, file);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 简单的处理了一级、二级主播放列表的情况
     */
    private void startUrl(String url) {
        tsIndex = 0;
        this.url = url;
        baseUrl = url.substring(0, url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(this.url) || !this.url.contains(".m3u8")) {
            log("url error", "链接格式有误:" + this.url);
            notifyError(url);
            return;
        }
        loadM3u8(this.url);
    }

    /**
     * 下载单个ts文件，本地已存在时直接按完成处理
     */
    public void downloadSegment(String url) {
        M3u8Utils.checkUrl(url);
        // The local name is the URL's name with quotes removed, passed through
        // M3u8Utils.toFileName.
        String fileNameAll = M3u8Utils.getUrlName(url).replace("\"", "");
        String fileNameItem = M3u8Utils.toFileName(fileNameAll);
        try {
            String filePath = saveDir + "/" + fileNameItem;
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(filePath);
            // A file that resolves outside saveDir is reported as a failed completion, so the run
            // moves on and the final result becomes false.
            if (!isInside(new File(saveDir + "/"), file)) {
                log("######### path error", file.getPath());
                onTsStateChanged(true, url, 0, false, file);
                return;
            }
            // A non-empty local file counts as already downloaded, so resumed tasks skip it, and it
            // completes on the main thread's next turn as a downloaded one does, so a long run of
            // them does not nest calls; a zero-length file is downloaded again.
            if (file.exists() && file.length() > 0) {
                log("######### has save", baseUrl + url);
                System.out.println("######### has save " + baseUrl + url);
                mainHandler.post(() -> onTsStateChanged(true, baseUrl + url, 0, true, file));
                M3u8Utils.saveRecord(dir + fileName, url);
            } else {
                log("######### new down load", baseUrl + url);
                log("######### new down load save", file.getPath());
                System.out.println("######### new down load " + baseUrl + url);
                System.out.println("######### new down load save " + file.getPath());
                // Absolute segment URLs are fetched as they are; relative ones are joined to
                // baseUrl.
                if (url.contains("://")) {
                    downloadTs(file, url);
                } else {
                    downloadTs(file, baseUrl + url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener hears onStartLoad first. The local folder is cacheDir joined with
     * urlToPath(url), and a folder outside cacheDir is rejected.
     */
    public void loadM3u8(String url) {
        try {
            if (listener != null) {
                listener.onStartLoad(taskKey, url);
            }
            String localPath = M3u8Utils.urlToPath(url);
            log("path", CacheManager.getInstance().cacheDir);
            File fileRoot = new File(CacheManager.getInstance().cacheDir, localPath);
            if (!isInside(new File(CacheManager.getInstance().cacheDir, "."), fileRoot)) {
                log("path error", fileRoot.getPath());
                notifyError(url);
                return;
            }
            if (!fileRoot.exists()) {
                fileRoot.mkdirs();
            }
            // saveDir becomes the playlist's folder. fileName keeps the part from the last '/',
            // slash included, so "a/b/index.m3u8" gives "/index.m3u8".
            saveDir = fileRoot.getPath();
            fileName = localPath.substring(localPath.lastIndexOf("/"));
            File m3u8File = new File(fileRoot.getPath() + "/" + fileName);
            // A saved playlist longer than 10 bytes is treated as complete and parsed without
            // network access; otherwise an empty file is created and filled by downloadM3u8.
            if (m3u8File.exists() && m3u8File.length() > 10) {
                parseM3u8File(m3u8File);//已经下载好了
            } else {
                m3u8File.createNewFile();
                downloadM3u8(m3u8File, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e.getMessage());
        }
    }

    /**
     * 进度回调
     */
    private void dispatchProgress(int type, String key, String url, double duration, double totalDuration) {
        // Codes come from innerListener: 0 duration, 1 load progress, 2 segment progress, 3
        // segment count and 4 playable progress. Codes 2 and 3 cast their value to int.
        if (listener != null) {
            switch (type) {
                case 0: {
                    listener.onDuration(key, url, totalDuration);
                }
                break;

                case 4: {
                    listener.onCanPlayProgress(key, url, duration);
                }
                break;

                case 3: {
                    listener.onLoadTsDuration(key, url, (int) totalDuration);
                }
                break;

                case 2: {
                    listener.onLoadTsProgress(key, url, (int) duration, totalDuration);
                }
                break;

                case 1: {
                    listener.onLoadProgress(key, url, duration, totalDuration);
                }
                break;
            }
        }
    }

    /**
     * 事件回调
     */
    private void dispatchEvent(int type, String key, String url, boolean isSuccess, String msg) {
        // Codes 5 to 8 map to m3u8 saved, segment saved, finish and error. Code 5 always passes
        // true as needConvert.
        if (listener != null) {
            switch (type) {
                case 8:
                    listener.onDownLoadError(key, url, isSuccess);
                    break;
                case 7:
                    listener.onDownLoadFinish(key, url, isSuccess);
                    break;
                case 6:
                    listener.onTSSaveFile(key, url, msg);
                    break;
                case 5:
                    listener.onM3u8SaveFile(key, url, msg, true);
                    break;
            }
        }
    }

    /**
     * The body is empty, so log calls produce no output.
     */
    private void log(String what, String msg) {
    }

    /**
     * 判断文件是否位于指定目录之内
     */
    private boolean isInside(File base, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links. The trailing separator stops
        // "/data/cache" from matching "/data/cache2/x". Example: "/data/cache/../x" resolves to
        // "/data/x" and is rejected.
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}
