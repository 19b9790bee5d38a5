/*
 * Adapts one DSP native ad to the SDK's native-ad data interface. Title, description, image and
 * icon URLs come from the wrapped ZjDspNativeAd, while the remaining getters return fixed values.
 * bindAdToView hands the container to the DSP ad. setNativeAdEventListener installs a DSP listener
 * that turns its click, show and failure callbacks into calls on the SDK listener.
 * DspNativeAdProvider builds one instance for each DSP ad it loads.
 */
package com.zj.zjsdk.dsp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjdsp.ad.ZjDspNativeAd;
import com.zj.zjdsp.ad.ZjDspNativeAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.natives.ZjMediaView;
import com.zj.zjsdk.ad.natives.ZjNativeAdContainer;
import com.zj.zjsdk.ad.natives.ZjNativeAdEventListener;
import com.zj.zjsdk.ad.natives.ZjNativeAdMediaListener;
import com.zj.zjsdk.nativead.NativeAdDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class DspNativeAdData implements NativeAdDataAdapter {

    /**
     * The wrapped DSP ad, which is dereferenced by every getter that is not fixed and by
     * bindAdToView, so it must be non-null.
     */
    private ZjDspNativeAd nativeAd;
    private ZjNativeAdEventListener eventListener;
    private ZjNativeAdMediaListener mediaListener;

    DspNativeAdData(ZjDspNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return nativeAd.getDesc();
    }

    @Override
    public List<String> getImgList() {
        List<String> list = new ArrayList<String>();
        return list;
    }

    @Override
    public int getPictureWidth() {
        return 0;
    }

    @Override
    public int getPictureHeight() {
        return 0;
    }

    @Override
    public int getAppStatus() {
        return 1;
    }

    @Override
    public int getAppScore() {
        return 1;
    }

    @Override
    public String getECPMLevel() {
        return "";
    }

    @Override
    public String getImgUrl() {
        // Prefers the full image and falls back to the thumbnail when the image is null or empty.
        // The thumbnail is returned as is, even if it is empty too.
        if (TextUtils.isEmpty(nativeAd.getImage())) {
            return nativeAd.getImage_thumb();
        }

        return nativeAd.getImage();
    }

    @Override
    public int getECPM() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 1;
    }

    @Override
    public int getVideoDuration() {
        return 0;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public double getAppPrice() {
        return 0;
    }

    @Override
    public long getDownloadCount() {
        return 1;
    }

    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer adContainer, FrameLayout.LayoutParams adLogoParams, List<View> clickViewList) {
        // Only the container is passed on, and the DSP ad binds itself to it.
        nativeAd.bindView(adContainer);
    }

    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener listener) {
        mediaListener = listener;
    }

    @Override
    public int getAdPatternType() {
        return 1;
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getLogo();
    }

    @Override
    public void setNativeAdEventListener(final ZjNativeAdEventListener adListener) {
        // The anonymous listener below checks the adListener parameter rather than this field, so
        // changing the field alone does not redirect events; calling this method again is what
        // installs a new DSP listener.
        eventListener = adListener;

        // Dismissal is not forwarded. Clicks, shows and failures each reach the SDK listener only
        // when it is non-null.
        nativeAd.setAdListener(new ZjDspNativeAdListener() {
            @Override
            public void onAdClicked(ZjDspNativeAd zjDspNativeAd) {
                if (adListener != null) {
                    adListener.onZjAdClicked();
                }


            }

            @Override
            public void onAdDismissed(ZjDspNativeAd zjDspNativeAd) {
            }

            @Override
            public void onAdFail(ZjDspNativeAd zjDspNativeAd, ZjDspAdError zjDspAdError) {

                if (adListener != null) {
                    // The DSP error code and message are copied into the ZjAdError unchanged.
                    adListener.onZjAdError(new ZjAdError(zjDspAdError.getErrorCode(), zjDspAdError.getErrorMsg()));
                }
            }

            @Override
            public void onAdShow(ZjDspNativeAd zjDspNativeAd) {
                if (adListener != null) {
                    adListener.onZjAdShown();
                }
            }


        });
    }
}
