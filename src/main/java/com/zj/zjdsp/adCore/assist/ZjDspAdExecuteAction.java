/*
 * Carries out what happens when an ad is clicked. executeClickAction reports the click first. For
 * H5 ads it opens the SDK's page screen; for App ads it opens the app's schema link or its store
 * link; any other type is reported as an error. hasInstall and wakeAppBySchema are the helpers for
 * the App path.
 */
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


    public static void executeClickAction(Activity activity, ZjDspAdItemData adItem) {
        // The click is reported before the type is checked, so an unknown type is reported twice:
        // once as a click and once as an error.
        ZjDspReport.eventReport(adItem, "EVENT_CLICK");
        String actionMessage = "ZjDsp.executeClickAction.item.adAction.type=" + adItem.adAction.type;

        if ("H5".equals(adItem.adAction.type)) {
            // This is an implicit intent, so an activity declaring this action and category must
            // exist for startActivity to succeed. The item travels as the adData extra, so
            // ZjDspAdItemData must be Serializable or Parcelable.
            Intent intent = new Intent("zjDsp_PageActivity");
            intent.addCategory("zjDsp__PageCategory");
            intent.putExtra("adData", adItem);
            activity.startActivity(intent);
        } else if ("App".equals(adItem.adAction.type)) {
            // The schema is opened only when the app is installed (or no package is named);
            // otherwise the store link is opened.
            boolean installed = TextUtils.isEmpty(adItem.adAction.package_name) || hasInstall(activity, adItem.adAction.package_name);
            if (installed && !TextUtils.isEmpty(adItem.adAction.schema)) {
                wakeAppBySchema(activity, adItem.adAction.schema);
            } else if (!TextUtils.isEmpty(adItem.adAction.app_store)) {
                // Only one link is opened: the store link when the schema is not.
                wakeAppBySchema(activity, adItem.adAction.app_store);
            }
        }else {
            // Types other than H5 and App, including Wechat_mini, land here.
            ZjDspReport.eventReport(adItem,"EVENT_ERROR","ClickAction：未知操作类型");
        }
    }

    /**
     * 是否安装某应用
     */
    public static boolean hasInstall(Activity ctx, String packageName) {
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, and that is
            // the only way this method returns false.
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
        // Null or empty links are ignored; NEW_TASK lets the link open in a task of its own.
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
