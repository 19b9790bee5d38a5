package com.jeffmony.downloader.model;

/** Stand-in for VideoDownloader's VideoTaskState (not served by a registry): the states of a download task. */
public class VideoTaskState {
    public static final int DEFAULT = 0;
    public static final int PENDING = -1;
    public static final int PREPARE = 1;
    public static final int START = 2;
    public static final int DOWNLOADING = 3;
    public static final int SUCCESS = 5;
    public static final int ERROR = 6;
    public static final int PAUSE = 7;
}
