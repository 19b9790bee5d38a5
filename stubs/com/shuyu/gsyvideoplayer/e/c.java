package com.shuyu.gsyvideoplayer.e;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Stand-in for GSYVideoPlayer's ProxyCacheManager (not served by a registry) under the shrunk
 * names its callers use: {@code g()} is the instance, {@code h(context)} makes a proxy server.
 */
public class c {
    private static c sInstance;

    public static synchronized c g() {
        if (sInstance == null) {
            sInstance = new c();
        }
        return sInstance;
    }

    public HttpProxyCacheServer h(Context context) {
        return new HttpProxyCacheServer(context);
    }
}
