package tv.danmaku.ijk.media.exo2;

import android.media.MediaPlayer;

import com.google.android.exoplayer2.SeekParameters;
import com.shuyu.gsyvideoplayer.player.BasePlayerManager;

/**
 * Stand-in for GSYVideoPlayer's Exo2PlayerManager (not served by a registry). It plays on
 * MediaPlayer like the other engines and honours setSeekParameter: seeks then land on the sync
 * frame that ExoPlayer's SeekParameters names.
 */
public class Exo2PlayerManager extends BasePlayerManager {
    private SeekParameters seekParameters = SeekParameters.DEFAULT;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters == null ? SeekParameters.DEFAULT : seekParameters;
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer == null || !isPrepared()) {
            return;
        }
        int mode;
        if (SeekParameters.NEXT_SYNC.equals(seekParameters)) {
            mode = MediaPlayer.SEEK_NEXT_SYNC;
        } else if (SeekParameters.PREVIOUS_SYNC.equals(seekParameters)) {
            mode = MediaPlayer.SEEK_PREVIOUS_SYNC;
        } else if (SeekParameters.CLOSEST_SYNC.equals(seekParameters)) {
            mode = MediaPlayer.SEEK_CLOSEST_SYNC;
        } else {
            mode = MediaPlayer.SEEK_CLOSEST;
        }
        mediaPlayer.seekTo(time, mode);
    }
}
