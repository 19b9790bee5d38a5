/*
 * Permission helpers for storing and installing downloaded APKs. Each check delivers its result
 * synchronously through CheckPermissionCallBack before returning, and skips the call when the
 * callback is null. The storage check reports true on every branch, whatever the actual grant. The
 * install check reports canRequestPackageInstalls on Android 8.0 and later, and true below that.
 * requestInstallPermission opens the installer only on 8.0 and later when that permission is
 * already held; otherwise it returns without effect.
 */
package com.zj.zjdsp.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class ZjDspPermission {

    /**
     * Callers subclass this to receive one boolean per check call.
     */
    public static abstract class CheckPermissionCallBack {
        protected abstract void checkPermissionResult(boolean isSuccess);
    }

    public static void checkStoragePermission(Context context, CheckPermissionCallBack callBack) {
        //安卓6.0以上需要申请存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkWritePermission =
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkWritePermission != PackageManager.PERMISSION_GRANTED) {
                if (callBack != null) {
                    callBack.checkPermissionResult(true);
                }
            } else {
                if (callBack != null) {
                    callBack.checkPermissionResult(true);
                }
            }
        } else {
            if (callBack != null) {
                callBack.checkPermissionResult(true);
            }
        }

    }

    public static void checkInstallPermission(Context context, CheckPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // canRequestPackageInstalls is false unless the app declares REQUEST_INSTALL_PACKAGES
            // and the user has allowed installs from it.
            boolean canPackage = context.getPackageManager().canRequestPackageInstalls();//8.0判断是否给了安装应用权限
            if (canPackage) {
                if (callBack != null) {
                    callBack.checkPermissionResult(true);
                }
            } else {
                if (callBack != null) {
                    callBack.checkPermissionResult(false);
                }
            }
        } else {
            if (callBack != null) {
                callBack.checkPermissionResult(true);
            }
        }
    }

    public static void requestInstallPermission(Context context, File file) {
        //8.0
        Intent install = new Intent(Intent.ACTION_VIEW);//开启安装界面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canPackage = context.getPackageManager().canRequestPackageInstalls();//8.0判断是否给了安装应用权限
            if (canPackage) {
                // setFlags replaces all existing flags, leaving only the read grant, which lets
                // the installer open the content URI. No new-task flag is added, so context must
                // be an Activity for startActivity to succeed.
                install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority "<package>.fileProvider" must match a manifest provider, and file
                // must lie inside that provider's paths.
                Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    AppInfoUtil.getPackageName(context) + ".fileProvider", file);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(install);
            }
        }
    }
}
