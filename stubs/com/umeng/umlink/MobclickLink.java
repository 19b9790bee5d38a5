package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.HashMap;

/**
 * Stand-in for Umeng U-Link (an outside link-attribution service): a link that opened the app
 * is handed back as its path and query parameters; there are no install parameters here.
 */
public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (context != null) UMSLEnvelopeBuild.mContext = context.getApplicationContext();
        if (uri == null || listener == null) return;
        HashMap<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        }
        listener.onLink(uri.getPath() == null ? "" : uri.getPath(), params);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        if (context != null) UMSLEnvelopeBuild.mContext = context.getApplicationContext();
        if (listener != null) listener.onInstall(new HashMap<>(), Uri.EMPTY);
    }
}
