package com.jeffmony.downloader.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * Stand-in for VideoDownloader's VideoTaskItem (not served by a registry): one video to download
 * and how far it has come. The constructor takes the values in the order its callers pass them.
 */
public class VideoTaskItem implements Serializable {
    private String mSourceId;
    private String mIndex;
    private String mUrl;
    private String mCoverUrl;
    private String mTitle;
    private String mGroupName;
    private int mTaskState = VideoTaskState.DEFAULT;
    private float mPercent;
    private long mDownloadSize;
    private long mTotalSize;
    private float mSpeed;
    private int mCurTs;
    private int mTotalTs;
    private boolean mIsM3u8;
    private String mSaveDir;
    private String mFilePath;
    private long mDownloadCreateTime;
    private long mLastUpdateTime;

    public VideoTaskItem(String url) {
        mUrl = url;
    }

    public VideoTaskItem(String sourceId, String index, String url, String coverUrl, String title, String groupName) {
        mSourceId = sourceId;
        mIndex = index;
        mUrl = url;
        mCoverUrl = coverUrl;
        mTitle = title;
        mGroupName = groupName;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public String getIndex() {
        return mIndex;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public void setTaskState(int taskState) {
        mTaskState = taskState;
    }

    public float getPercent() {
        return mPercent;
    }

    public void setPercent(float percent) {
        mPercent = percent;
    }

    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", mPercent);
    }

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        mDownloadSize = downloadSize;
    }

    /** The downloaded size for display, e.g. "1.50MB". */
    public String getDownloadSizeString() {
        return String.format(Locale.US, "%.2fMB", mDownloadSize / 1048576f);
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /** Bytes a second over the last second. */
    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public int getCurTs() {
        return mCurTs;
    }

    public void setCurTs(int curTs) {
        mCurTs = curTs;
    }

    public int getTotalTs() {
        return mTotalTs;
    }

    public void setTotalTs(int totalTs) {
        mTotalTs = totalTs;
    }

    public boolean isM3u8() {
        return mIsM3u8;
    }

    public void setM3u8(boolean isM3u8) {
        mIsM3u8 = isM3u8;
    }

    public String getSaveDir() {
        return mSaveDir;
    }

    public void setSaveDir(String saveDir) {
        mSaveDir = saveDir;
    }

    /** The file to play once downloaded: the video, or the local playlist of an m3u8 download. */
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public long getDownloadCreateTime() {
        return mDownloadCreateTime;
    }

    public void setDownloadCreateTime(long time) {
        mDownloadCreateTime = time;
    }

    public long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(long time) {
        mLastUpdateTime = time;
    }

    public boolean isSuccessState() {
        return mTaskState == VideoTaskState.SUCCESS;
    }

    public boolean isErrorState() {
        return mTaskState == VideoTaskState.ERROR;
    }

    public boolean isPauseState() {
        return mTaskState == VideoTaskState.PAUSE;
    }

    public boolean isRunningTask() {
        return mTaskState == VideoTaskState.PENDING || mTaskState == VideoTaskState.PREPARE
                || mTaskState == VideoTaskState.START || mTaskState == VideoTaskState.DOWNLOADING;
    }

    @Override
    public String toString() {
        return "VideoTaskItem[url=" + mUrl + ", title=" + mTitle + ", groupName=" + mGroupName
                + ", taskState=" + mTaskState + ", percent=" + getPercentString() + ", filePath=" + mFilePath + "]";
    }
}
