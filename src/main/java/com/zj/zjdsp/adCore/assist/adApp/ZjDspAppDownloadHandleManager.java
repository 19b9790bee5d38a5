/*
 * Keeps one ZjDspAppDownloadHandle per APK URL in a lazily created singleton map, so every ad with
 * the same apk_url shares download state. A handle is removed once its download succeeds. The
 * class also offers a stand-alone check of whether the APK file is already on disk, using the same
 * path containment rule as the handle.
 */
package com.zj.zjdsp.adCore.assist.adApp;

import android.text.TextUtils;

import com.zj.zjdsp.adCore.model.ZjDspAdActionData;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.core.utils.ZjDspFileProvider;

import java.io.File;
import java.util.HashMap;

public class ZjDspAppDownloadHandleManager {
    private static ZjDspAppDownloadHandleManager instance = null;

    /**
     * Keyed by apk_url; the map is a plain HashMap created on first use.
     */
    private HashMap<String, ZjDspAppDownloadHandle> downloadHandleMap;

    private static ZjDspAppDownloadHandleManager share() {
        if (instance == null) {
            synchronized (ZjDspAppDownloadHandleManager.class) {
                if (instance == null) {
                    instance = new ZjDspAppDownloadHandleManager();
                }
            }
        }
        return instance;
    }

    private HashMap<String, ZjDspAppDownloadHandle> getDownloadHandleMap() {
        if (downloadHandleMap == null) {
            downloadHandleMap = new HashMap<>();
        }
        return downloadHandleMap;
    }


    /**
     * Empty URLs are ignored, since no handle is ever stored under one.
     */
    public static void delDownloadHandle(ZjDspAdItemData itemData) {
        if (itemData == null) {
            return;
        }
        ZjDspAdActionData adAction = itemData.adAction;
        if (adAction == null || TextUtils.isEmpty(adAction.apk_url)) {
            return;
        }

        String url = itemData.adAction.apk_url;

        ZjDspAppDownloadHandleManager manager = ZjDspAppDownloadHandleManager.share();

        if (manager.getDownloadHandleMap().containsKey(url)) {
            manager.getDownloadHandleMap().remove(url);
        }


    }

    /**
     * Returns null when itemData, its adAction or apk_url is missing. Otherwise it returns the
     * stored handle for that URL, or creates and stores a new one.
     */
    public static ZjDspAppDownloadHandle getDownloadHandle(ZjDspAdItemData itemData) {
        if (itemData == null) {
            return null;
        }
        ZjDspAdActionData adAction = itemData.adAction;
        if (adAction == null || TextUtils.isEmpty(adAction.apk_url)) {
            return null;
        }

        String url = itemData.adAction.apk_url;

        ZjDspAppDownloadHandleManager manager = ZjDspAppDownloadHandleManager.share();

        if (manager.getDownloadHandleMap().containsKey(url)) {
            return manager.getDownloadHandleMap().get(url);
        }

        ZjDspAppDownloadHandle handle = new ZjDspAppDownloadHandle(itemData);
        manager.getDownloadHandleMap().put(url, handle);

        return handle;
    }


    public static boolean fileIsExists(String fileDictionaryPath) {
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
     * Same rule as the handle's copy: the name must stay inside the download directory after
     * canonicalisation, otherwise null is returned.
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


    /**
     * Unlike hasDownload on a handle, this checks the disk on every call and caches nothing.
     */
    public static boolean hasDownloadHandled(ZjDspAdItemData itemData) {
        String filePath = resolveApkPath(itemData.adAction.apk_file_name);
        boolean hasDownload = filePath != null && fileIsExists(filePath);
        return hasDownload;
    }


}
