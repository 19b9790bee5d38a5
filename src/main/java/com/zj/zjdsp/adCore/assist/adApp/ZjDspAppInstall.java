/*
 * Launches the system package installer for a downloaded APK and reports install events for an ad.
 * The File-based entry point checks install permission first. If permission is granted, it starts
 * the installer from the current activity; if not, it opens the system setting that lets this app
 * install unknown apps. Installer intents are built from a URI supplied by ZjDspFileProvider.
 */
package com.zj.zjdsp.adCore.assist.adApp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.zj.zjdsp.adCore.assist.ZjDspActivityManager;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.core.utils.ZjDspFileProvider;
import com.zj.zjdsp.core.utils.ZjDspPermission;
import com.zj.zjdsp.core.utils.ZjDspToast;

import java.io.File;

public class ZjDspAppInstall {

    /**
     * Request code used when opening the unknown-sources settings screen with
     * startActivityForResult.
     */
    static int INSTALL_PERMISS_CODE = 15679;


    /**
     * String-path variant: it installs when permission is granted, does nothing on denial, and
     * sends no event reports.
     */
    public static void installApk(final Context context, final ZjDspAdItemData adItemData, final String filePath) {
        ZjDspPermission.checkInstallPermission(context, new ZjDspPermission.CheckPermissionCallBack() {
            @Override
            protected void checkPermissionResult(boolean hasPermission) {
                if (hasPermission) {
                    ZjDspAppInstall.installApk(context, filePath);
                }
            }
        });

    }


    public static void installApk(final Context context, final ZjDspAdItemData adItemData, final File file) {
        ZjDspReport.eventReport(adItemData, "EVENT_INSTALL_START", "onStart");
        ZjDspPermission.checkInstallPermission(context, new ZjDspPermission.CheckPermissionCallBack() {
            @Override
            protected void checkPermissionResult(boolean hasPermission) {
                // 检查是否有安装权限
                if (hasPermission) {
                    ZjDspAppInstall.installApk(context, file);
                    ZjDspReport.eventReport(adItemData, "EVENT_INSTALL_SUCCESS", "HasPermission");
                } else {

                    //没权限的话 先跳转到允许安装未知应用的设置页
                    Activity activity = ZjDspActivityManager.getInstance().getCurrentActivity();
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    // Launched from the foreground activity because startActivityForResult needs
                    // an Activity rather than a Context.
                    activity.startActivityForResult(intent, INSTALL_PERMISS_CODE);

                    ZjDspReport.eventReport(adItemData, "EVENT_INSTALL_FAIL", "onFailure:" + "NoInstallPermission");
                }
            }
        });

    }

    public static Intent getInstallIntent(File file) {
        return getInstallIntent(ZjDspFileProvider.getFileUri(file));
    }

    public static Intent getInstallIntent(String filePath) {
        return getInstallIntent(ZjDspFileProvider.getFileUri(filePath));
    }

    public static Intent getInstallIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android N on, read access to the URI is granted to the installer; earlier versions
        // get FLAG_ACTIVITY_NEW_TASK instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    private static void installApk(Context context, String filePath) {
        context.startActivity(getInstallIntent(filePath));
    }


    /**
     * Started from the current foreground activity rather than the passed context, so no new-task
     * flag is needed from Android N on.
     */
    public static void installApk(Context context, File file) {
        ZjDspToast.show("开始安装");
        Intent intent = getInstallIntent(file);

        Activity activity = ZjDspActivityManager.getInstance().getCurrentActivity();
        activity.startActivity(intent);

        ZjDspToast.show("开始安装End");
    }
}
