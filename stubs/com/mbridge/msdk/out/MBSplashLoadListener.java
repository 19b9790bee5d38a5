package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's MBSplashLoadListener. */
public interface MBSplashLoadListener {
    void onLoadSuccessed(MBridgeIds ids, int requestType);

    void onLoadFailed(MBridgeIds ids, String msg, int requestType);

    void isSupportZoomOut(MBridgeIds ids, boolean support);
}
