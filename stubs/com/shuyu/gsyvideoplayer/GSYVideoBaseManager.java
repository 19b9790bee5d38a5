package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoBaseManager (not served by a registry): one player engine
 * shared by the player views; the view that plays on it is its listener, and a view that starts
 * playing takes it over from the one before (which is told to reset).
 */
public abstract class GSYVideoBaseManager implements IPlayerManager.Listener {
    /**
     * Unlike GSYVideoPlayer, which drives the engine on its own worker thread, this stub calls the
     * engine on the caller's thread and only posts listener callbacks to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected IPlayerManager player;
    private GSYMediaPlayerListener listener;
    private String playTag = "";
    private int playPosition = -22;
    private boolean needMute;
    private int bufferPercent;

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public IPlayerManager getPlayer() {
        return player;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getBufferedPercentage() {
        return bufferPercent;
    }

    /** Starts preparing url on a new engine, releasing the one before. */
    public void prepare(Context context, String url, boolean looping, float speed) {
        releaseMediaPlayer();
        bufferPercent = 0;
        player = PlayerFactory.getPlayManager();
        player.initVideoPlayer(context.getApplicationContext(), url, looping, speed, this);
        player.setNeedMute(needMute);
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setDisplay(Surface surface) {
        if (player != null) {
            player.showDisplay(surface);
        }
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (player != null) {
            player.setNeedMute(needMute);
        }
    }

    public boolean isNeedMute() {
        return needMute;
    }

    @Override
    public void onPrepared() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(int percent) {
        bufferPercent = percent;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onBufferingUpdate(percent);
            }
        });
    }

    @Override
    public void onError(int what, int extra) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onError(what, extra);
            }
        });
    }
}
