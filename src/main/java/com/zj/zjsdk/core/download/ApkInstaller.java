/*
 * Builds and launches the system install request for a local APK file, and starts APK downloads
 * through FileDownloadTask with this object as the listener. installApk checks the install
 * permission and then calls startInstall, which fires the intent built by createInstallIntent.
 * That intent picks a content or file URI depending on the API level.
 */
package com.zj.zjsdk.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zj.zjsdk.init.AppInfoUtils;

import java.io.File;

public class ApkInstaller implements FileDownloadTask.DownloadListener {
    /**
     * When the permission is missing on API 26 or later, the method returns quietly without
     * starting anything.
     */
    public static void installApk(Context context, String apkFilePath) {
        // From Android O on, the install only starts once the app may request package installs
        if (Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls()) {
            startInstall(context, apkFilePath);
        }
    }

    public static void startInstall(Context ctx, String path) {
        ctx.startActivity(createInstallIntent(ctx, path));
    }

    public static Intent createInstallIntent(Context contextImpl, String localFileUrl) {
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(localFileUrl);
        Uri data;
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and later, the file is shared through a FileProvider whose authority is
            // the package name plus ".ZjFileProvider", so a provider with exactly that authority
            // must be declared. The read grant lets the installer open the content URI.
            data = FileProvider.getUriForFile(contextImpl, AppInfoUtils.getPackageName() + ".ZjFileProvider", file);
            // FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(1);
        } else {
            // FLAG_ACTIVITY_NEW_TASK
            intent.setFlags(268435456);
            // Below API 24 a plain file URI is passed.
            data = Uri.fromFile(file);
        }


        intent.setDataAndType(data, "application/vnd.android.package-archive");
        return intent;
    }

    public void downloadApk(String apkUrl, String apkSaveName, String apkSavePath) {
        // The download runs asynchronously and reports back through this instance's listener
        // methods.
        new FileDownloadTask(this, apkUrl, apkSaveName, apkSavePath).execute(new Void[0]);
    }

    @Override
    public void downloadSucceed(String filePath) {
    }

    @Override
    public void downloadFailure(String tag) {
    }
}
