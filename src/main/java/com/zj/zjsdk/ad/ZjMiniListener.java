/*
 * Listener that receives only an ad error.
 */
package com.zj.zjsdk.ad;

public interface ZjMiniListener {
    void onZjAdError(ZjAdError error);
}
