package com.zj.zjdsp.adCore.assist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

public class ZjDspAdExecuteAction {

    public static void executeAction(Activity activity, ZjDspAdItemData itemData) {

    }


    /**
     * The click is reported before the action runs, so it is counted even if starting an Activity
     * then throws.
     */
    public static void executeClickAction(Activity activity, ZjDspAdItemData adItem) {
        ZjDspReport.eventReport(adItem, "EVENT_CLICK");
        String actionMessage = "ZjDsp.executeClickAction.item.adAction.type=" + adItem.adAction.type;

        // H5 opens the SDK's page through an implicit intent carrying the whole item.
        if ("H5".equals(adItem.adAction.type)) {
            Intent intent = new Intent("zjDsp_PageActivity");
            intent.addCategory("zjDsp__PageCategory");
            intent.putExtra("adData", adItem);
            activity.startActivity(intent);
        } else if ("App".equals(adItem.adAction.type)) {
            if (!TextUtils.isEmpty(adItem.adAction.package_name)) {
                // The install check result is discarded; schema and store links are opened
                // regardless.
                hasInstall(activity, adItem.adAction.package_name);
            }
            if (!TextUtils.isEmpty(adItem.adAction.schema)) {
                wakeAppBySchema(activity, adItem.adAction.schema);
            }
            // If both schema and app_store are set, both are opened in turn.
            if (!TextUtils.isEmpty(adItem.adAction.app_store)) {
                wakeAppBySchema(activity, adItem.adAction.app_store);
            }
        }else {
            ZjDspReport.eventReport(adItem,"EVENT_ERROR","ClickAction：未知操作类型");
        }
    }

    /**
     * 是否安装某应用
     */
    public static boolean hasInstall(Activity ctx, String packageName) {
        try {
            PackageManager pm = ctx.getPackageManager();
            pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 根据appSchema打开app
     */
    public static void wakeAppBySchema(Activity context, String schema) {
        if(schema!=null&&!schema.equals("")){
            Intent intent = new Intent();
            intent.setData(Uri.parse(schema));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can handle this link.
            }
        }
    }
}
