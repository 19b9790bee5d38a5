package com.shuyu.gsyvideoplayer.h;

import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

/** Stand-in for GSYVideoPlayer's PlayerFactory under the shrunk names its callers use: {@code b} is setPlayManager. */
public class e_2 {
    public static void b(Class<? extends IPlayerManager> playManager) {
        PlayerFactory.setPlayManager(playManager);
    }
}
