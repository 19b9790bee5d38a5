package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoADManager (not served by a registry): a second shared
 * manager, so an ad video plays beside the main one.
 */
public class GSYVideoADManager extends GSYVideoBaseManager {
    private static GSYVideoADManager sInstance;

    public static synchronized GSYVideoADManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoADManager();
        }
        return sInstance;
    }

    public static boolean backFromWindowFull(Context context) {
        return GSYBaseVideoPlayer.backFromFull(context, instance());
    }

    public static void releaseAllVideos() {
        GSYVideoADManager manager = instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.setListener(null);
        manager.releaseMediaPlayer();
    }
}
