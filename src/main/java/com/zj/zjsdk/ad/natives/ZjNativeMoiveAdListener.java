/*
 * Callbacks for a native movie ad's load, show, click, skip, completion and error events.
 */
package com.zj.zjsdk.ad.natives;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjNativeMoiveAdListener {
    void onZjAdLoad();

    void onZjAdShown();

    void onZjAdClicked();

    //广告被跳过
    void onZjVideoSkip();

    void onZjVideoCompleted();

    void onZjAdError(ZjAdError error);
}
