package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (not served by a registry): what the
 * video manager's player reports to the view that plays on it.
 */
public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    /** Another view took the player over (or it was released): this one resets. */
    void onCompletion();

    void onBufferingUpdate(int percent);

    void onError(int what, int extra);
}
