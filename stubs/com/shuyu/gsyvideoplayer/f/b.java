package com.shuyu.gsyvideoplayer.f;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/** Stand-in for GSYVideoPlayer's GSYSampleCallBack under the shrunk name its callers use (com.shuyu.gsyvideoplayer.f.b). */
public class b extends GSYSampleCallBack {
}
