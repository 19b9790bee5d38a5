/*
 * Abstract base that combines five MediaPlayer listener interfaces into one type, leaving every
 * callback for subclasses to implement.
 */
package com.zj.zjdsp.view.VideoPlayerView;

import android.media.MediaPlayer;

public abstract class MediaPlayerWrapper implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {
}
