package com.shuyu.gsyvideoplayer.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Stand-in for GSYVideoPlayer's ProxyCacheManager (not served by a registry): {@code instance()}
 * is the instance, {@code newProxy(context)} makes a proxy server.
 */
public class ProxyCacheManager {
    private static ProxyCacheManager sInstance;

    public static synchronized ProxyCacheManager instance() {
        if (sInstance == null) {
            sInstance = new ProxyCacheManager();
        }
        return sInstance;
    }

    public HttpProxyCacheServer newProxy(Context context) {
        return new HttpProxyCacheServer(context);
    }
}
