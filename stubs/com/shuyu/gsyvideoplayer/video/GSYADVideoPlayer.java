package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

/** Stand-in for GSYVideoPlayer's GSYADVideoPlayer (not served by a registry): a standard player on the ad manager. */
public class GSYADVideoPlayer extends StandardGSYVideoPlayer {
    public GSYADVideoPlayer(Context context) {
        super(context);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoADManager.instance();
    }
}
