/*
 * Callbacks for a list load: an error, or the loaded native ads.
 */
package com.zj.zjsdk.ad;

import java.util.List;

public interface ZjNativeExpressAdListListener {
  /**
   * 广告加载失败
   */
  void onZjAdError(ZjAdError zjAdError);
  void onZjNativeExpressAd(List<ZjNativeAd> ads);
}
