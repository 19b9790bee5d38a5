package com.zj.zjdsp.ad;

import android.view.View;

import com.zj.zjdsp.ad.assist.ZjDspAdError;

/**
 * Callbacks for full-screen video feed ads. Each callback receives the rendered View rather than
 * the ad object.
 */
public interface ZjDspFeedFullVideoAdListener {
    /**
     * 渲染成功回调
     *
     * @param adModel 渲染成功的view
     * @param width   渲染成功的view的宽度
     * @param height  渲染成功的view的高度
     */
    void onRenderSuccess(View adModel, float width, float height);

    /**
     * 模板渲染失败
     *
     * @param adModel
     * @param adAdError
     */
    void onRenderFail(View adModel, ZjDspAdError adAdError);

    /**
     * 广告曝光回调
     *
     * @param adModel
     */
    void onAdShow(View adModel);

    /**
     * 广告点击回调
     *
     * @param adModel
     * @param clickPostion 广告被点击的区域
     */
    void onAdClicked(View adModel, int clickPostion);

}
