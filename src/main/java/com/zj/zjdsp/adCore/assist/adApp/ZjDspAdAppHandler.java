/*
 * Drives an app ad's click behaviour and state. On construction it derives a state from whether
 * the target package is installed and whether the APK file already exists. On click it opens the
 * installed app, opens an app-store link, installs a finished download, or starts a new download.
 * Downloads run through a ZjDspAppDownloadHandle that is shared per APK URL and calls back here to
 * move the state through Downloading, Downloaded_UnInstall and Installing, or back to UnDownload.
 */
package com.zj.zjdsp.adCore.assist.adApp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.zj.zjdsp.adCore.assist.ZjDspActivityManager;
import com.zj.zjdsp.adCore.assist.ZjDspAdHandler;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.io.File;
import java.util.List;

public class ZjDspAdAppHandler extends ZjDspAdHandler implements ZjDspAppDownloadHandle.DownloadHandleListener {

    /**
     * Fetched lazily from the manager, so handlers for ads with the same apk_url share one
     * download object.
     */
    private ZjDspAppDownloadHandle downloadHandle;


    public ZjDspAdAppHandler(ZjDspAdItemData adItemData) {
        super(adItemData);
        this.updateState();
    }


    public ZjDspAdAppHandler(ZjDspAdItemData adItemData, HandlerCallbacks callbacks) {
        super(adItemData, callbacks);
        this.updateState();
    }

    private ZjDspAppDownloadHandle getDownloadHandle() {
        if (downloadHandle == null) {
            downloadHandle = ZjDspAppDownloadHandleManager.getDownloadHandle(adItemData);
            // The shared handle keeps a single listener, so the handler that fetched it most
            // recently gets its download callbacks.
            downloadHandle.listener = this;
        }
        return downloadHandle;
    }

    /**
     * An installed package with a schema takes precedence over a downloaded file. When apk_url is
     * empty and that first case does not hold, no state is set, and getState falls back to
     * UnDownload.
     */
    private void updateState() {
        //通过包名判断应用是否已安装
        boolean hasAppInstall = false;

        if (!TextUtils.isEmpty(adItemData.adAction.package_name)) {
            hasAppInstall = hasInstall(null, adItemData.adAction.package_name);
            //有打开应用的 地址
            if (!TextUtils.isEmpty(adItemData.adAction.schema) && hasAppInstall) {
                this.setState(ZjDspAppStates.Installed_Open);
                return;
            }
        }

        // apk_url is tested first so the manager is only asked for a handle when one can exist;
        // for an empty URL it returns null.
        if (!TextUtils.isEmpty(adItemData.adAction.apk_url) && this.getDownloadHandle().hasDownload()) {
            this.setState(ZjDspAppStates.Downloaded_UnInstall);
        } else if (!TextUtils.isEmpty(adItemData.adAction.apk_url)) {
            this.setState(ZjDspAppStates.UnDownload);
        }

    }


    private static void wakeAppByPackageName(Activity activity, String packageName) {
        if (packageName != null && packageName.length() > 0) {
            try {
                // A package with no launcher activity yields a null intent; the resulting
                // exception is caught and nothing opens.
                Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                List<ResolveInfo> resolveList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveList != null && resolveList.size() > 0) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void wakeAppBySchema(Activity activity, String schema) {
        try {
            if (schema == null || schema.equals("")) {
                return;
            }
            Intent intent = new Intent();
            Uri content_uri_browsers = Uri.parse(schema);
            intent.setData(content_uri_browsers);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting only when some activity resolves avoids ActivityNotFoundException for a URI
            // that no installed app handles.
            List<ResolveInfo> resolveList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveList != null && resolveList.size() > 0) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes are tried in order and the method stops at the first that applies: the installed app,
     * then the app_store link, then the local download. Example: if the package is installed but
     * schema is empty, the app opens through its launch intent.
     */
    @Override
    public void clickAction(final Activity activity) {
        boolean hasInstall = false;

        if (!TextUtils.isEmpty(adItemData.adAction.package_name)) {
            hasInstall = hasInstall(activity, adItemData.adAction.package_name);
        }

        if (hasInstall) {
            if (!TextUtils.isEmpty(adItemData.adAction.schema)) {
                wakeAppBySchema(activity, adItemData.adAction.schema);
            } else {
                wakeAppByPackageName(activity, adItemData.adAction.package_name);
            }
            return;
        }

        if (!TextUtils.isEmpty(adItemData.adAction.app_store)) {
            wakeAppBySchema(activity, adItemData.adAction.app_store);
            return;
        }

        // A click while Downloading is ignored, so a second download is not started.
        if (state.equals(ZjDspAppStates.Downloading)) {
            return;
        }

        try {
            // A previously downloaded APK goes to the installer; isDownloading then keeps a
            // running download from being started again.
            if (this.getDownloadHandle().hasDownload()) {
                this.getDownloadHandle().install(null);
            }

            if (!this.getDownloadHandle().isDownloading()) {
                this.getDownloadHandle().run(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void clickAction() {
    }

    @Override
    public String getState() {
        return state == null ? ZjDspAppStates.UnDownload : state;
    }


    /**
     * A null activity is replaced by the current foreground activity, which is needed only for its
     * PackageManager. With no activity available, the package is reported as not installed. A
     * missing package throws NameNotFoundException, which maps to false.
     */
    public boolean hasInstall(Activity activity, String packageName) {
        boolean installed = false;
        try {
            if (activity == null) {
                activity = ZjDspActivityManager.getInstance().getCurrentActivity();
                if (activity == null) {
                    return false;
                }
            }
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    @Override
    public void onStart() {
        this.setState(ZjDspAppStates.Downloading);
    }

    @Override
    public void onFailure(String strMsg) {
        this.setState(ZjDspAppStates.UnDownload);
    }

    @Override
    public void onSuccess(File file) {
        this.setState(ZjDspAppStates.Downloaded_UnInstall);
        // After removal, the next handler for this URL gets a fresh handle, while this handler
        // keeps its cached one.
        ZjDspAppDownloadHandleManager.delDownloadHandle(adItemData);
    }

    @Override
    public void onInstall() {
        this.setState(ZjDspAppStates.Installing);
    }


}
