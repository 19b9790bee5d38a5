/*
 * JavaScript bridge that lets a page check for installed apps, open them by URI scheme or by
 * package, and download an APK for installation. downloadApk checks the file name and needs
 * write-storage permission, then starts a FileDownloadTask with this object as listener. The
 * task's downloadSucceed or downloadFailure then reports back through the inherited
 * executeCallBack, and the installer is launched on success.
 */
package com.zj.zjsdk.js;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zj.zjsdk.core.download.ApkInstaller;
import com.zj.zjsdk.core.download.FileDownloadTask;
import com.zj.zjsdk.init.DownloadDirUtils;

// app的JS接口对象
public class ZjJSAppSdk extends BaseJsBridge implements FileDownloadTask.DownloadListener {

    public ZjJSAppSdk(){
        callbackName = "zjJSAppSdkCallBack";
    }

    // 申请写入存储卡权限
    private boolean requestStoragePermission() {
        // On API 23 and above without the permission this only asks for it (request code 1) and
        // returns false, so the download is dropped and the page must call again after the grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context),  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }
    // 判断应用是否已安装
    private boolean isAppInstalled(String packageName){
        PackageInfo packageInfo = null;
        try {
            // An unknown package throws NameNotFoundException, leaving packageInfo null so the
            // result is false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName,0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    // 是否安装指定的APK
    @JavascriptInterface
    public boolean hasInstallApk(final String pkgName){
        return this.isAppInstalled(pkgName);
    }
    // 通过Schema协议打开APP
    @JavascriptInterface
    public void wakeAppBySchema(final String schema) {
        if(schema==null||schema.equals("")){
            // 参数不规范
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(schema));
        // NEW_TASK allows starting the activity from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    // 通过包名名称 打开APP
    @JavascriptInterface
    public void wakeAppByPkgName(final String pkgName, String pkgActivityName) {
        // Packages that are not installed are ignored without any callback.
        if(!this.isAppInstalled(pkgName)){
            return;
        }
        if (pkgActivityName==null||pkgActivityName.equals("")) {
            // Without an activity name the package's launcher intent is used; it can be null, in
            // which case nothing starts.
            Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (localIntent != null) {
                context.startActivity(localIntent);
            }
        }else{
            // 打开指定的Activity
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cn = new ComponentName(pkgName, pkgActivityName);
            intent.setComponent(cn);
            intent.putExtra("", "");
            context.startActivity(intent);
        }
    }
    // 下载APK，成功后安装
    @JavascriptInterface
    public void downloadApk(String fileName, String downloadUrl){
        // Accepts only a single path component: names containing a slash or backslash, and the
        // names "." and "..", are dropped.
        if (fileName == null || fileName.contains("/") || fileName.contains("\\") || fileName.equals("..") || fileName.equals(".")) {
            // 参数不规范
            return;
        }
        if (!this.requestStoragePermission()) {
            return;
        }
        String sdCardPath = DownloadDirUtils.getDownloadPath(context);
        FileDownloadTask fileDownloadTask = new FileDownloadTask(this, downloadUrl, fileName, sdCardPath);
        fileDownloadTask.execute();
    }
    @Override
    public void downloadSucceed(final String filePath) {
        // A null path skips installation, but the success event is still sent to the page with an
        // empty code.
        if (filePath != null) {
            ApkInstaller.installApk(context, filePath);
        }
        executeCallBack("apkDownloadSucceed", "");
    }
    @Override
    public void downloadFailure(String message) {
        // The failure message is not forwarded; the page only gets the event name.
        executeCallBack("apkDownloadFailure", "");
    }
}
