package com.shuyu.gsyvideoplayer.f;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/** Stand-in for GSYVideoPlayer's GSYVideoProgressListener under the shrunk name its callers use (f.e_2). */
public interface e_2 extends GSYVideoProgressListener {
}
