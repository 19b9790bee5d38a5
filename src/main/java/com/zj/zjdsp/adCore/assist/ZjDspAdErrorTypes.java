/*
 * Shared error instances for SDK-side failures, with codes 10001 to 10004; each use hands out the
 * same object rather than a new one.
 */
package com.zj.zjdsp.adCore.assist;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

public interface ZjDspAdErrorTypes {
     ZjDspAdError Error_SDK_UN_INIT=new ZjDspAdError(10001,"SDK尚未初始化");
     ZjDspAdError Error_SDK_NET=new ZjDspAdError(10002,"网络错误");
     ZjDspAdError Error_SDK_NO_DATA=new ZjDspAdError(10003,"没有广告");
     ZjDspAdError Error_SDK_VIDEO=new ZjDspAdError(10004,"素材播放错误");
}
