package com.lxj.xpopup;

import android.content.Context;

/**
 * Stand-in for XPopup 2.x (not served by a registry) under the shrunk names its callers use:
 * {@code b.b_2} is XPopup.Builder.
 */
public class b {
    public static class b_2 extends XPopup.Builder {
        public b_2(Context context) {
            super(context);
        }
    }
}
