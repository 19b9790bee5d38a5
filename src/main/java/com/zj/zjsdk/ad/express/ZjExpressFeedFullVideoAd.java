/*
 * Contract for one loaded feed full-screen video ad: callers render it, attach interaction and
 * video-playback listeners, get its view, and pass resume and destroy through to it. The nested
 * listener interfaces carry the render, show, click and playback events.
 */
package com.zj.zjsdk.ad.express;

import android.view.View;
import android.view.ViewGroup;

import com.zj.zjsdk.ad.ZjAdError;

public interface ZjExpressFeedFullVideoAd {

    void render();
    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);
    void onZjVideoPlayListener(FeedVideoPlayListener listener);
    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);
    View getExpressAdView();
    void onResume();
    void onDestroy();
    /**
     * Overload that takes the container to render into.
     */
    void render( ViewGroup adContainer);

    /**
     * ZjExpressFeedFullVideoAd交互监听器
     */
    public interface FeedFullVideoAdInteractionListener {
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
         *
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

    /**
     * Playback events of the ad's video, registered through onZjVideoPlayListener.
     */
    public interface FeedVideoPlayListener {

        void onVideoStart();

        void onVideoPause();

        void onVideoError(ZjAdError adError);

        void onVideoResume();

        void onVideoCompleted();
    }
}
