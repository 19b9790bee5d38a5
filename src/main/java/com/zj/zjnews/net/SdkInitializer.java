package com.zj.zjnews.net;

import android.content.Context;

public class SdkInitializer {

    /**
     * Does nothing with its context and returns at once.
     */
    public static void init(final Context context) {
    }
}
