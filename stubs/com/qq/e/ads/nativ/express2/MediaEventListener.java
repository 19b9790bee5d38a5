package com.qq.e.ads.nativ.express2;

/** Stand-in for the GDT SDK's express-2 MediaEventListener (video events). */
public interface MediaEventListener {
    void onVideoCache();

    void onVideoStart();

    void onVideoResume();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError();
}
