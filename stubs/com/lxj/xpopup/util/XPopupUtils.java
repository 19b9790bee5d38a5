package com.lxj.xpopup.util;

import android.content.Context;

/**
 * Stand-in for XPopup 2.x's XPopupUtils (not served by a registry): {@code getAppHeight(context)}
 * is the screen height in pixels.
 */
public class XPopupUtils {
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
