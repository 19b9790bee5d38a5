package com.shuyu.gsyvideoplayer.f;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/** Stand-in for GSYVideoPlayer's LockClickListener under the shrunk name its callers use (f.h_2). */
public interface h_2 extends LockClickListener {
}
