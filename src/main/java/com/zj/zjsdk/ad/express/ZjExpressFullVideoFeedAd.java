package com.zj.zjsdk.ad.express;

import android.view.View;

import com.zj.zjsdk.ad.ZjAdError;

/**
 * Ad handle for ZjExpressFullVideoFeed. Unlike ZjExpressFeedFullVideoAd it exposes no view or
 * lifecycle calls, only rendering and interaction setup.
 */
public interface ZjExpressFullVideoFeedAd {

    void render();
    void setExpressInteractionListener(ExpressAdInteractionListener listener);
    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    /**
     * ExpressFullVideoFeedAd交互监听器
     */
    public interface ExpressAdInteractionListener {
        /**
         * 当广告view曝光时回调
         */
        void onAdShow(View view, int type);

        /**
         * 当广告被点击时回调
         */
        void onAdClicked(View view, int type);

        /**
         * 广告渲染成功
         * @param view  广告view
         * @param width 希望的view的宽度
         * @param height 希望的view的高度
         */
        void onRenderSuccess(View view, float width, float height);

        /**
         * 广告渲染失败
         *
         * @param view  广告view
         * @param adError 渲染错误描述
         */
        void onRenderFail(View view, ZjAdError adError);
    }

}
