package com.jeffmony.downloader;

import android.content.Context;

import com.jeffmony.downloader.t.g_2;

/**
 * Stand-in for VideoDownloader's VideoDownloadManager statics and its config builder, under the
 * shrunk names its callers use: {@code C()} is getInstance, {@code e_2} builds the config
 * ({@code b} cache folder, {@code f} connect and read time-outs, {@code c} tasks at once,
 * {@code d} ignore certificate errors, {@code e} merge m3u8 segments, {@code a} build).
 */
public class l {
    public static VideoDownloadManager C() {
        return VideoDownloadManager.getInstance();
    }

    public static class e_2 {
        private final VideoDownloadConfig config = new VideoDownloadConfig();

        public e_2(Context context) {
            config.cacheRoot = g_2.f(context).getAbsolutePath();
        }

        public e_2 b(String cacheRoot) {
            config.cacheRoot = cacheRoot;
            return this;
        }

        public e_2 f(int connTimeOut, int readTimeOut) {
            config.connTimeOut = connTimeOut;
            config.readTimeOut = readTimeOut;
            return this;
        }

        public e_2 c(int concurrentCount) {
            config.concurrentCount = concurrentCount;
            return this;
        }

        public e_2 d(boolean ignoreCertErrors) {
            config.ignoreCertErrors = ignoreCertErrors;
            return this;
        }

        public e_2 e(boolean shouldM3U8Merged) {
            config.shouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig a() {
            return config;
        }
    }
}
