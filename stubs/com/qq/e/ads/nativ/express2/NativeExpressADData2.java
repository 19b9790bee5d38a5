package com.qq.e.ads.nativ.express2;

import android.view.View;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/** Stand-in for the GDT SDK's NativeExpressADData2: one loaded express-2 ad. */
public interface NativeExpressADData2 {
    View getAdView();

    void render();

    void destroy();

    void setAdEventListener(AdEventListener listener);

    void setMediaListener(MediaEventListener listener);

    void setDownloadConfirmListener(DownloadConfirmListener listener);
}
