package com.lxj.xpopup.util;

import android.content.Context;

/**
 * Stand-in for XPopup 2.x's XPopupUtils (not served by a registry), under the shrunk name its
 * callers use: {@code w(context)} is the screen height in pixels.
 */
public class h_2 {
    public static int w(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
