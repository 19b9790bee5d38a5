package com.shuyu.gsyvideoplayer.player;

/** Stand-in for GSYVideoPlayer's SystemPlayerManager (not served by a registry): the MediaPlayer engine as it is. */
public class SystemPlayerManager extends BasePlayerManager {
}
