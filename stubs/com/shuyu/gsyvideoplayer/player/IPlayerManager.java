package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

/** Stand-in for GSYVideoPlayer's IPlayerManager (not served by a registry): the player engine behind the video manager. */
public interface IPlayerManager {
    interface Listener {
        void onPrepared();

        void onCompletion();

        void onBufferingUpdate(int percent);

        void onError(int what, int extra);
    }

    void initVideoPlayer(Context context, String url, boolean looping, float speed, Listener listener);

    void showDisplay(Surface surface);

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void setNeedMute(boolean needMute);

    void setSpeed(float speed);
}
