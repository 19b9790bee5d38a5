/*
 * Contract for a single native ad delivered by a list load: it renders into a container or exposes
 * its express view. Separate listener interfaces report video playback events and show, click and
 * template render outcomes.
 */
package com.zj.zjsdk.ad;

import android.view.View;
import android.view.ViewGroup;

public interface ZjNativeAd extends ZjAdListener {
    void render(ViewGroup viewGroup);

    void onZjVideoPlayListener(FeedVideoPlayListener feedVideoPlayListener);

    void setExpressInteractionListener(FeedFullVideoAdInteractionListener listener);

    View getExpressAdView();

    void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    void onResume();

    /**
     * Playback lifecycle callbacks for an ad's video; failures arrive as a ZjAdError instead of an
     * exception.
     */
    interface FeedVideoPlayListener {
        void onVideoInit();

        void onVideoCompleted();

        void onVideoResume();

        void onVideoPause();

        void onVideoError(ZjAdError error);
    }

    /**
     * 信息流视频广告交互监听
     */
    interface FeedFullVideoAdInteractionListener {
        /**
         * 广告展示
         */
        void onAdShow(View view, int duration);

        /**
         * 广告被点击
         */
        void onAdClicked(View view, int duration);

        /**
         * 模板渲染成功
         *
         * @param width  view宽
         * @param height view高
         */
        void onRenderSuccess(View view, float width, float height);

        /**
         * 模板渲染失败
         */
        void onRenderFail(View view, ZjAdError error);
    }
}
