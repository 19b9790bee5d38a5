package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** Stand-in for GSYVideoPlayer's GSYVideoManager (not served by a registry): the shared manager of the main video views. */
public class GSYVideoManager extends GSYVideoBaseManager {
    private static GSYVideoManager sInstance;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** Leaves a full-window player of this manager shown in context's activity; true if there was one. */
    public static boolean backFromWindowFull(Context context) {
        return GSYBaseVideoPlayer.backFromFull(context, instance());
    }

    /** Stops the video, resets the view that played it, and frees the engine. */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.setListener(null);
        manager.releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null && instance().isPlaying()) {
            instance().pause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().start();
        }
    }
}
