package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

/** Stand-in for Umeng U-Link's listener (an outside link-attribution service). */
public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> queryParams);

    void onInstall(HashMap<String, String> installParams, Uri uri);

    void onError(String error);
}
