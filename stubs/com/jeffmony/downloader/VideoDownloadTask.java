package com.jeffmony.downloader;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for VideoDownloader's download tasks (not served by a registry): fetches one task's url
 * into its own folder. An m3u8 playlist (a master playlist's first variant) is saved with each
 * segment and key and a local.m3u8 that points at them, or joined into video.ts when merging; any
 * other url is saved as one file. Progress and speed go to the manager as they come.
 */
class VideoDownloadTask {
    private static final Pattern KEY_URI = Pattern.compile("URI=\"([^\"]+)\"");
    private static final long NOTIFY_INTERVAL_MS = 300;

    private final VideoDownloadManager manager;
    private final VideoTaskItem task;
    private final File saveDir;
    private final boolean merge;
    private long lastNotify;
    private long speedWindowStart;
    private long speedWindowBytes;

    VideoDownloadTask(VideoDownloadManager manager, VideoTaskItem task, String cacheRoot, boolean merge) {
        this.manager = manager;
        this.task = task;
        this.saveDir = new File(cacheRoot, md5(task.getUrl()));
        this.merge = merge;
    }

    void download() throws IOException, InterruptedException {
        manager.notify(task, VideoTaskState.PREPARE);
        saveDir.mkdirs();
        task.setSaveDir(saveDir.getAbsolutePath());
        HttpUrl url = HttpUrl.get(task.getUrl());
        try (Response response = get(url)) {
            ResponseBody body = response.body();
            MediaType type = body.contentType();
            boolean m3u8 = url.encodedPath().endsWith(".m3u8")
                    || (type != null && type.toString().toLowerCase().contains("mpegurl"));
            if (m3u8) {
                downloadM3u8(response.request().url(), body.string());
            } else {
                downloadFile(url, body);
            }
        }
    }

    private Response get(HttpUrl url) throws IOException {
        Response response = manager.client().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " for " + url);
        }
        return response;
    }

    private void downloadFile(HttpUrl url, ResponseBody body) throws IOException, InterruptedException {
        String path = url.encodedPath();
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : ".mp4";
        File file = new File(saveDir, "video" + ext);
        task.setTotalSize(body.contentLength());
        task.setM3u8(false);
        manager.notify(task, VideoTaskState.START);
        long done = copy(body.byteStream(), file, 0);
        task.setDownloadSize(done);
        task.setTotalSize(done);
        task.setPercent(100f);
        task.setFilePath(file.getAbsolutePath());
    }

    private void downloadM3u8(HttpUrl playlistUrl, String playlist) throws IOException, InterruptedException {
        for (int hops = 0; playlist.contains("#EXT-X-STREAM-INF") && hops < 3; hops++) {
            HttpUrl variant = null;
            boolean next = false;
            for (String line : playlist.split("\n")) {
                line = line.trim();
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    next = true;
                } else if (next && !line.isEmpty() && !line.startsWith("#")) {
                    variant = playlistUrl.resolve(line);
                    break;
                }
            }
            if (variant == null) {
                throw new IOException("no variant in " + playlistUrl);
            }
            playlistUrl = variant;
            try (Response response = get(variant)) {
                playlist = response.body().string();
            }
        }
        if (!playlist.trim().startsWith("#EXTM3U")) {
            throw new IOException("not an m3u8 playlist: " + playlistUrl);
        }
        String[] lines = playlist.split("\n");
        List<Integer> segmentLines = new ArrayList<>();
        boolean encrypted = false;
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                segmentLines.add(i);
            } else if (line.startsWith("#EXT-X-KEY") && !line.contains("METHOD=NONE")) {
                encrypted = true;
            }
        }
        task.setM3u8(true);
        task.setTotalTs(segmentLines.size());
        manager.notify(task, VideoTaskState.START);
        StringBuilder local = new StringBuilder();
        int segment = 0;
        int key = 0;
        long bytes = 0;
        List<File> segmentFiles = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-KEY")) {
                Matcher matcher = KEY_URI.matcher(line);
                if (matcher.find()) {
                    String name = "key_" + (key++) + ".key";
                    fetch(playlistUrl.resolve(matcher.group(1)), new File(saveDir, name));
                    line = line.substring(0, matcher.start(1)) + name + line.substring(matcher.end(1));
                }
                local.append(line).append('\n');
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                String name = segment + ".ts";
                File file = new File(saveDir, name);
                if (!file.exists() || file.length() == 0) {
                    fetch(playlistUrl.resolve(line), file);
                }
                segmentFiles.add(file);
                bytes += file.length();
                segment++;
                task.setCurTs(segment);
                task.setDownloadSize(bytes);
                task.setPercent(segment * 100f / segmentLines.size());
                progress(true);
                local.append(name).append('\n');
            } else {
                local.append(line).append('\n');
            }
        }
        task.setTotalSize(bytes);
        if (merge && !encrypted) {
            File merged = new File(saveDir, "video.ts");
            try (OutputStream out = new FileOutputStream(merged)) {
                for (File file : segmentFiles) {
                    Files.copy(file.toPath(), out);
                }
            }
            for (File file : segmentFiles) {
                file.delete();
            }
            task.setFilePath(merged.getAbsolutePath());
        } else {
            File localPlaylist = new File(saveDir, "local.m3u8");
            Files.write(localPlaylist.toPath(), local.toString().getBytes(StandardCharsets.UTF_8));
            task.setFilePath(localPlaylist.getAbsolutePath());
        }
    }

    /** Saves url to file (through a .part file, so a half file is never taken as done). */
    private void fetch(HttpUrl url, File file) throws IOException, InterruptedException {
        try (Response response = get(url)) {
            File part = new File(file.getPath() + ".part");
            copy(response.body().byteStream(), part, -1);
            if (!part.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        }
    }

    /** Copies in to file; with base >= 0 the task's byte progress is reported as it goes. */
    private long copy(InputStream in, File file, long base) throws IOException, InterruptedException {
        long done = 0;
        byte[] buffer = new byte[16 * 1024];
        try (OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                out.write(buffer, 0, read);
                done += read;
                speedWindowBytes += read;
                if (base >= 0) {
                    task.setDownloadSize(base + done);
                    if (task.getTotalSize() > 0) {
                        task.setPercent((base + done) * 100f / task.getTotalSize());
                    }
                    progress(false);
                } else {
                    speed();
                }
            }
        }
        return done;
    }

    private void progress(boolean always) {
        long now = System.currentTimeMillis();
        if (always || now - lastNotify >= NOTIFY_INTERVAL_MS) {
            lastNotify = now;
            manager.notify(task, VideoTaskState.DOWNLOADING);
        }
        speed();
    }

    private void speed() {
        long now = System.currentTimeMillis();
        if (speedWindowStart == 0) {
            speedWindowStart = now;
        } else if (now - speedWindowStart >= 1000) {
            task.setSpeed(speedWindowBytes * 1000f / (now - speedWindowStart));
            speedWindowStart = now;
            speedWindowBytes = 0;
            manager.notifySpeed(task);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
