package com.shuyu.gsyvideoplayer.h;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

/** Stand-in for a GSYVideoPlayer player engine under the shrunk name its caller uses (h.d): the MediaPlayer engine. */
public class d extends SystemPlayerManager {
}
