/*
 * Runs in the background to download an APK and pass it to the system installer. Each start
 * command carries a URL and a file name as extras. The service posts a low-importance notification
 * and then starts a FileDownloadTask with itself as the listener, using the download directory
 * resolved once in onCreate. The task reports back through downloadSucceed or downloadFailure, and
 * both remove the notification through the shared fixed id. The notification manager field is
 * assigned only in showNotification, so the callbacks depend on that method having run first.
 */
package com.zj.zjsdk.core.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zj.zjsdk.init.DownloadDirUtils;

public class ZjCoreService extends Service implements FileDownloadTask.DownloadListener{
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * The same id is used for notify and cancel, so a second start replaces the existing
     * notification rather than adding another one.
     */
    private final int notificationId = 65536;
    private String downloadDir = "";



    /**
     * 显示通知条
     */
    private void showNotification() {

        // 实例化一个通知
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26, and on those versions a notification is shown
        // only if it is attached to a channel, so the channel is created and its id set on the
        // builder.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //唯一的通知通道的id
            String notificationChannelId = "Zj_channel_01";
            //通知通道的名称
            String notificationChannelName = "ZJ";
            //通知通道的重要程度
            int notificationImportance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, notificationImportance);
            notificationManager.createNotificationChannel(notificationChannel);

            //构建
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            //提示文字
            notificationBuilder.setTicker("正在下载APK");
            //标题和内容
            notificationBuilder.setContentTitle(getAppName());
            notificationBuilder.setContentText("正在下载,请稍后...");
            notificationBuilder.setNumber(0);
            notificationBuilder.setChannelId(notificationChannelId);

        } else {
            //构建
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            //提示文字
            notificationBuilder.setTicker("正在下载APK");
            //标题和内容
            notificationBuilder.setContentTitle(getAppName());
            notificationBuilder.setContentText("正在下载,请稍后...");
            notificationBuilder.setNumber(0);

        }
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        // Tapping the notification removes it from the status bar.
        notificationBuilder.setAutoCancel(true);
        // 生成通知
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
    /**
     * 获取应用程序名称
     */
    private String getAppName() {
        PackageManager manager = null;
        ApplicationInfo applicationInfo = null;
        try {
            manager = getApplicationContext().getPackageManager();
            //获取本应用的信息
            applicationInfo = manager.getApplicationInfo(
                    getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException ignored) {
        }
        // Returns the label declared for this application in its manifest.
        return (String) manager.getApplicationLabel(applicationInfo);
    }
    public ZjCoreService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Resolved once for each service instance, and every download task started by this
        // instance writes into this directory.
        downloadDir = DownloadDirUtils.getDownloadDir(getApplicationContext());

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        System.out.println("ZjCoreService:onStartCommand");
        // After the system restarts a sticky service it can deliver a null intent; with no extras
        // there is nothing to download, so no notification or task is created.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // These extra keys must match the ones callers put on the intent; a missing extra reaches
        // the task as null.
        final String url = intent.getStringExtra("apk_url");
        final String apkName = intent.getStringExtra("apk_name");
        showNotification();
        // Passing this service as the listener is what routes completion back to downloadSucceed
        // or downloadFailure.
        new FileDownloadTask(this,url,apkName,downloadDir).execute();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

    @Override
    public void downloadFailure(final String apkName) {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void downloadSucceed(final String apkName) {
        System.out.println("文件下载完成");
        notificationManager.cancel(notificationId);
        // The install intent is built from the same name the file was saved under, so it finds the
        // file in the download directory.
        final Intent install = ApkInstaller.createInstallIntent(getApplicationContext(),apkName);
        // Started from the service, so the installer needs a task of its own.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        stopSelf();
        startActivity(install);

    }
}
