/*
 * Manages the download and install of one ad's APK. It checks for an existing file inside the SDK
 * download directory and asks for storage permission before downloading. When the download
 * succeeds, it installs the file. Progress goes to one DownloadHandleListener and to event
 * reports. _isDownloading and _hasDownload cache progress so callers can skip repeated work.
 */
package com.zj.zjdsp.adCore.assist.adApp;

import android.app.Activity;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zjdsp.core.utils.ZjDspFileProvider;
import com.zj.zjdsp.core.utils.ZjDspPermission;
import com.zj.zjdsp.core.utils.ZjDspToast;
import com.zj.zjdsp.net.download.DownloadHttpItem;

import java.io.File;

import zj.xuitls.ex.HttpException;

public class ZjDspAppDownloadHandle implements DownloadHttpItem.DownloadListener {
    DownloadHttpItem downloadHttpItem;
    ZjDspAdItemData adItemData;

    public DownloadHandleListener listener;

    /**
     * Set before the asynchronous permission check and cleared on denial, invalid file name,
     * failure or success. This means a click during that window does not start a second download.
     */
    private boolean _isDownloading = false;
    /**
     * Once true, hasDownload stops checking the disk; only install() resets it, when the file is
     * missing.
     */
    private boolean _hasDownload = false;

    public interface DownloadHandleListener {

        /**
         * 开始下载
         */
        void onStart();

        /**
         * 下载失败
         *
         * @param errorMsg
         */
        void onFailure(String errorMsg);

        /**
         * 下载成功
         *
         * @param file
         */
        void onSuccess(File file);

        //安装中
        void onInstall();

    }


    public boolean fileIsExists(String fileDictionaryPath) {
        boolean fileExists;
        try {
            File f = new File(fileDictionaryPath);
            fileExists = f.exists();
        } catch (Exception e) {
            return false;
        }
        if (!fileExists) {
            return false;
        }
        return true;
    }


    /**
     * Joins the name onto the download directory and rejects any name whose canonical path leaves
     * that directory. Example: with base /d, the name ../x.apk canonicalises to /x.apk, which does
     * not start with /d/, so null is returned. The separator is appended so that /d2/x.apk is not
     * taken as lying inside /d.
     */
    private static String resolveApkPath(String fileName) {
        String fileDir = ZjDspFileProvider.getDownloadDir(null);
        String filePath = fileDir + "/" + fileName;
        try {
            String base = new File(fileDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            if (!target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return filePath;
    }


    public boolean hasDownload() {
        if (!_hasDownload) {
            String filePath = resolveApkPath(adItemData.adAction.apk_file_name);
            _hasDownload = filePath != null && fileIsExists(filePath);
        }
        return _hasDownload;
    }


    public boolean isDownloading() {
        return _isDownloading;
    }


    public ZjDspAppDownloadHandle(ZjDspAdItemData adItemData) {
        this.adItemData = adItemData;
    }

    public void run(final Activity activity) {
        _isDownloading = true;
        ZjDspPermission.checkStoragePermission(SdkConfig.context, new ZjDspPermission.CheckPermissionCallBack() {
            @Override
            protected void checkPermissionResult(boolean hasPermission) {
                if (hasPermission) {
                    ZjDspAppDownloadHandle.this.executeDownload();
                } else {
                    ZjDspAppDownloadHandle.this._isDownloading = false;
                    ZjDspReport.eventReport(adItemData, "EVENT_DOWNLOAD_FAIL", "onFailure:" + "NoStoragePermission");
                }
            }
        });

    }


    /**
     * The DownloadHttpItem is created once and reused, so later runs keep the URL and path from
     * the first call.
     */
    private void executeDownload() {
        if (downloadHttpItem == null) {
            String filePath = resolveApkPath(adItemData.adAction.apk_file_name);
            if (filePath == null) {
                _isDownloading = false;
                ZjDspReport.eventReport(adItemData, "EVENT_DOWNLOAD_FAIL", "onFailure:" + "InvalidFileName");
                return;
            }
            this.downloadHttpItem = new DownloadHttpItem(adItemData.adAction.apk_url, filePath, this);
        }
        this.downloadHttpItem.run();
    }

    /**
     * A null file means the APK at the resolved download path is used. If the file is missing,
     * _hasDownload is cleared and nothing is installed.
     */
    public void install(File file) {
        if (file == null) {
            String filePath = resolveApkPath(adItemData.adAction.apk_file_name);
            if (filePath == null) {
                _hasDownload = false;
                return;
            }
            file = new File(filePath);
        }
        if (file == null || !file.exists()) {
            _hasDownload = false;
        } else {
            ZjDspAppInstall.installApk(SdkConfig.context, adItemData, file);
            if (listener != null) {
                listener.onInstall();
            }

        }
    }


    @Override
    public void onFailure(HttpException e, String strMsg) {
        _isDownloading = false;
        if (listener != null) {
            listener.onFailure(strMsg);
        }
        ZjDspReport.eventReport(adItemData, "EVENT_DOWNLOAD_FAIL", "onFailure:" + strMsg);
    }

    @Override
    public void onStart() {
        if (listener != null) {
            listener.onStart();
        }
        ZjDspReport.eventReport(adItemData, "EVENT_DOWNLOAD_START", "onStart");
        ZjDspToast.show("开始下载");
    }

    @Override
    public void onSuccess(File file) {
        _isDownloading = false;
        if (listener != null) {
            listener.onSuccess(file);
        }
        ZjDspReport.eventReport(adItemData, "EVENT_DOWNLOAD_SUCCESS", "onSuccess");
        // Install is attempted only with a non-null file, which also marks the download as
        // present.
        if (file != null) {
            _hasDownload = true;
            this.install(file);
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }


}
