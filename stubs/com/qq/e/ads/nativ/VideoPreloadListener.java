package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's VideoPreloadListener. */
public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int errorCode, String msg);
}
