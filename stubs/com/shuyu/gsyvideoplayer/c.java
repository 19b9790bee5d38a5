package com.shuyu.gsyvideoplayer;

import android.content.Context;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager statics under the shrunk names its callers use:
 * {@code I()} is releaseAllVideos, {@code B(context)} is backFromWindowFull.
 */
public class c {
    public static void I() {
        GSYVideoManager.releaseAllVideos();
    }

    public static boolean B(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }
}
