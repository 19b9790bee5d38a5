/*
 * Declares the video lifecycle callbacks of a native ad: init, loading, ready and loaded with a
 * duration, then start, pause, resume, completion and stop, plus clicks and errors.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeAdMediaListener {
    void onZjVideoInit();

    void onZjVideoLoading();

    void onZjVideoReady();

    void onZjVideoLoaded(int videoDuration);

    void onZjVideoStart();

    void onZjVideoPause();

    void onZjVideoResume();

    void onZjVideoCompleted();

    void onZjVideoError(ZjAdError error);

    void onZjVideoClicked();

    void onZjVideoStop();
}
