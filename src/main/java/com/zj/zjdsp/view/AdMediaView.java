/*
 * Wraps an AdFullScreenVideoView and its MediaPlayer and turns player callbacks into
 * AdMediaViewListener calls. The two-argument constructor inflates the layout and registers the
 * prepare, completion, error and info callbacks. Preparation sets isPrepared, keeps the
 * MediaPlayer for looping and volume, and reports the length only once. While ticking is set, a
 * handler runnable reports remaining seconds every 500 ms. Attach and detach resume and pause it,
 * and releasePlayer ends it and frees the player.
 */
package com.zj.zjdsp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;
import com.zj.zjdsp.widget.AdFullScreenVideoView;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdMediaView extends AdRelativeLayout {
    //region vars
    public AdFullScreenVideoView videoView;

    /**
     * Applied at each preparation, so a change made between preparations affects only the next
     * player.
     */
    public boolean looping = true;
    /**
     * Null until the first preparation, and stop, setMute and releasePlayer skip it while null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the ticks run on the
     * thread that created the view.
     */
    private Handler handler = new Handler();
    /**
     * Ticks every 500 ms. While playing, it reports the remaining whole seconds, for example
     * (30000 - 12500) / 1000 = 17. Otherwise it reports State_Stop. Once posted, it reposts itself
     * every tick until release removes it; detaching from the window pauses it until reattached.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int position = videoView.getCurrentPosition();
                if (listener != null)
                    listener.onPlayTimeChanged((videoView.getDuration() - position) / 1000);
            } else if (listener != null) {
                listener.onPlayStateChanged(State_Stop);
            }

            handler.postDelayed(runnable, 500);
        }
    };
    /**
     * Length in whole seconds, refreshed at each preparation.
     */
    int duration;
    /**
     * isPrepared is never reset once set. isFirstPrepared limits listener.onPrepared to a single
     * call.
     */
    boolean isPrepared, isFirstPrepared;
    MediaController mediaController;
    public AdMediaViewListener listener;
    boolean isMute = false;
    /**
     * Set by startVideo and cleared by releasePlayer. onAttachedToWindow restarts the ticks only
     * while it is true.
     */
    boolean ticking;

    void changeState(String state) {
        if (listener != null)
            listener.onPlayStateChanged(state);
    }

    public int getPlayDuration() {
        // This is the current position in milliseconds, not the total length.
        return videoView.getCurrentPosition();
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isPlaying() {
        // Reports false before preparation without asking the VideoView.
        if (isPrepared)
            return videoView.isPlaying();
        else return false;
    }

    public void loadVideo(Activity activity) {
        // The controller is created only once and kept invisible, so the VideoView has a
        // controller that is never shown.
        if (mediaController == null) {
            mediaController = new MediaController(activity);
            mediaController.setVisibility(INVISIBLE);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
        }

        if (!isPrepared) videoView.requestFocus();
    }

    public int pause() {
        // Unlike pauseStart, this does not check isPrepared. The returned position in milliseconds
        // can be passed to startVideo to resume.
        int pauseTime = videoView.getCurrentPosition();
        videoView.pause();
        return pauseTime;
    }

    public void pauseStart() {
        // Toggles playback, and does nothing before preparation.
        if (isPrepared) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else videoView.start();
        }
    }

    public void releasePlayer() {
        // Clearing ticking first stops a later reattach from reposting the runnable.
        ticking = false;
        handler.removeCallbacks(runnable);
        if (mediaPlayer != null) mediaPlayer.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ticking) {
            // Removing before posting keeps at most one copy of the runnable queued.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks but leaves ticking set, so reattaching resumes them.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }


    public void setMute(boolean isMute) {
        // The flag is kept even without a player, and setMediaPlayer applies mute at preparation.
        // The listener is told only when a player already exists.
        this.isMute = isMute;
        if (mediaPlayer != null) {
            //0到1，静音为0，满声音为1。
            if (isMute) {
                mediaPlayer.setVolume(0, 0);
            } else mediaPlayer.setVolume(1, 1);
            if (listener != null)
                listener.onMuteStateChanged(this.isMute);
        }
    }

    public void setVideoUrl(String url) {
        // The URI is only handed to the VideoView here. Playback failures come back later through
        // the error callback set in the constructor.
        Uri uri = Uri.parse(url);
        videoView.setVideoURI(uri);
    }


    /**
     * The progress runnable sends State_Stop, and changeState forwards any of these strings.
     */
    public static final String State_Playing = "State_Playing";
    public static final String State_Pause = "State_Pause";
    public static final String State_Stop = "State_Stop";
    public static final String State_NONE = "State_NONE";
    public static final String State_Prepared = "State_Prepared";

    /**
     * Only acts once prepared, so a call made earlier is dropped. Each call restarts the progress
     * runnable immediately.
     */
    public void startVideo(int startTime) {
        if (isPrepared) {
            setVisibility(VISIBLE);

            ticking = true;
            handler.removeCallbacks(runnable);
            // The first tick is queued rather than run inline, so it runs only after the seekTo
            // and start calls below.
            handler.postDelayed(runnable, 0);
            videoView.seekTo(startTime);
            videoView.start();
        }
    }

    public void stop() {
        // Does nothing until a player has been prepared.
        if (mediaPlayer != null) mediaPlayer.stop();
    }


    /**
     * Runs on every preparation. Only mute is applied here, and an unmuted state leaves the
     * player's volume as it is.
     */
    private void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        this.mediaPlayer.setLooping(looping);
        if (isMute) this.mediaPlayer.setVolume(0, 0);
    }

    //endregion

    //region vc life
    public AdMediaView(Context context) {
        super(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public AdMediaView(Context context, AttributeSet attrs) {
        // Only this constructor inflates the layout and registers the player callbacks. With the
        // other constructors, videoView stays null.
        super(context, attrs);
        View contentView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_media_view,
                this, true);
        videoView = contentView.findViewById(R.id.zj_videoView_ad);
        setVideoViewListener(videoView);
    }

    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdMediaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //endregion
    //region others
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setVideoViewListener(final VideoView videoView) {
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // isPrepared and the player are updated on every preparation, but the listener
                // hears about it only the first time.
                isPrepared = true;
                setMediaPlayer(mp);
                // Integer division truncates, so for example 30500 ms becomes 30 s.
                duration = mp.getDuration() / 1000;
                if (isFirstPrepared) return;
                isFirstPrepared = true;
                if (listener != null) listener.onPrepared(duration);
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener!=null)
                    listener.onPlayCompletion();
            }
        });
        videoView.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                String str = "setOnErrorListene.what=" + what + ",,extra=" + extra;
                // Errors after preparation reach no listener. Returning true marks the error as
                // handled, so VideoView shows no error dialog of its own.
                if (!isPrepared && listener != null)
                    listener.onPlayError(what, extra + "");
                return true;
            }
        });

        videoView.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                // Every info event, whatever its code, clears the video's background to
                // transparent.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                return false;
            }
        });
    }
    //endregion


    public interface AdMediaViewListener {
        void onPlayError(int errorCode, String msg);

        /**
         * Whole seconds, sent once, after the first preparation.
         */
        void onPrepared(int duration);

        void onPlayCompletion();

        void onPlayStateChanged(String state);

        void onMuteStateChanged(boolean isMute);

        /**
         * Remaining whole seconds, sent about every 500 ms while playing.
         */
        void onPlayTimeChanged(int duration);
    }

}
