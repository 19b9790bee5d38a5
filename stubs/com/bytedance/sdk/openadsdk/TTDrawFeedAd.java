package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

/** Stand-in for the Pangle SDK's TTDrawFeedAd: a full-screen video feed ad. */
public interface TTDrawFeedAd extends TTNativeAd {
    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setDrawVideoListener(DrawVideoListener listener);

    void setPauseIcon(Bitmap bitmap, int size);

    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
