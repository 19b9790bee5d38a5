/*
 * Full-screen video callbacks: ZjAdListener events plus close, video completion and cache
 * readiness.
 */
package com.zj.zjsdk.ad;

public interface ZjFullScreenVideoAdListener extends ZjAdListener {
    void onZjAdClosed();

    void onZjAdVideoComplete();

    void onZjAdVideoCached();
}
