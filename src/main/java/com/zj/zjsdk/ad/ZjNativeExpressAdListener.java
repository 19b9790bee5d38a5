/*
 * Express ad callbacks, adding a close notification to ZjAdListener.
 */
package com.zj.zjsdk.ad;

public interface ZjNativeExpressAdListener extends ZjAdListener {
  void onZjAdClosed();
}
