/*
 * Callbacks for a full-screen video feed ad: error, show, exposure and click.
 */
package com.zj.zjsdk.ad.express;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjExpressFullVideoFeedListener {
    void onZjAdError(ZjAdError error);
    void onAdShow();
    void onADExposed();
    void onADClicked();
}
