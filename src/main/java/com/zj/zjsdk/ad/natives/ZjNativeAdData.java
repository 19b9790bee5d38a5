/*
 * Wraps a NativeAdDataAdapter and forwards every call of that interface to it, so callers use one
 * type whatever platform produced the ad. When the wrapped adapter is null, each getter returns a
 * fixed default (0 for numbers, null for strings and the image list, false for isAppAd) and each
 * void method does nothing.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zj.zjsdk.nativead.NativeAdDataAdapter;

import java.util.List;

public class ZjNativeAdData implements NativeAdDataAdapter {

    /**
     * May be null; every method checks it before delegating.
     */
    private NativeAdDataAdapter dataAdapter;
    public ZjNativeAdData(NativeAdDataAdapter adapter){
        dataAdapter=adapter;
    }
    @Override
    public void bindAdToView(Context context, ZjNativeAdContainer nativeAdContainer, FrameLayout.LayoutParams params, List<View> clickableViews ) {
        if(dataAdapter!=null) {
            dataAdapter.bindAdToView(context, nativeAdContainer, params, clickableViews);
        }
    }
    @Override
    public int getECPM() {
        if(dataAdapter!=null) {
            return dataAdapter.getECPM();
        }
        // With no adapter the result is 0, the same value an ad could report for itself.
        return 0;
    }

    @Override
    public String getECPMLevel() {
        if(dataAdapter!=null) {
            return dataAdapter.getECPMLevel();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if(dataAdapter!=null) {
            return dataAdapter.getTitle();
        }
        return null;
    }

    @Override
    public String getDesc() {
        if(dataAdapter!=null) {
            return dataAdapter.getDesc();
        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if(dataAdapter!=null) {
            return dataAdapter.getIconUrl();
        }
        return null;
    }

    @Override
    public String getImgUrl() {

        if(dataAdapter!=null) {
            return dataAdapter.getImgUrl();
        }
        return null;
    }

    @Override
    public List<String> getImgList() {
        if(dataAdapter!=null) {
            return dataAdapter.getImgList();
        }
        // Returns null, not an empty list, when there is no adapter.
        return null;
    }

    @Override
    public int getAdPatternType() {
        if(dataAdapter!=null) {
            return dataAdapter.getAdPatternType();
        }
        return 0;
    }

    @Override
    public boolean isAppAd() {
        if(dataAdapter!=null) {
            return dataAdapter.isAppAd();
        }
        return false;
    }

    @Override
    public int getAppStatus() {
        if(dataAdapter!=null) {
            return dataAdapter.getAppStatus();
        }
        return 0;
    }

    @Override
    public double getAppPrice() {
        if(dataAdapter!=null) {
            return dataAdapter.getAppPrice();
        }
        // The int literal 0 widens to 0.0 for this double result.
        return 0;
    }

    @Override
    public int getAppScore() {
        if(dataAdapter!=null) {
            return dataAdapter.getAppScore();
        }
        return 0;
    }

    @Override
    public long getDownloadCount() {
        if(dataAdapter!=null) {
            return dataAdapter.getDownloadCount();
        }
        // Likewise widened, to 0L for the long count.
        return 0;
    }

    @Override
    public int getProgress() {
        if(dataAdapter!=null) {
            return dataAdapter.getProgress();
        }
        return 0;
    }

    @Override
    public void resume() {
        if(dataAdapter!=null) {
            dataAdapter.resume();
        }
    }

    @Override
    public void destroy() {
        // destroy and resume are only forwarded; this wrapper keeps its reference after destroy.
        if(dataAdapter!=null) {
            dataAdapter.destroy();
        }
    }

    @Override
    public void setNativeAdEventListener(ZjNativeAdEventListener listener) {
        // With no adapter the listener is not kept, so no shown, click, error or status events
        // will arrive.
        if(dataAdapter!=null) {
            dataAdapter.setNativeAdEventListener(listener);
        }
    }

    @Override
    public int getPictureWidth() {
        if(dataAdapter!=null){return dataAdapter.getPictureWidth();}
        return 0;
    }

    @Override
    public int getPictureHeight() {
        if(dataAdapter!=null){return dataAdapter.getPictureHeight();}
        return 0;
    }

    @Override
    public int getVideoDuration() {
        if(dataAdapter!=null){return dataAdapter.getVideoDuration();}
        return 0;
    }


    @Override
    public void bindMediaView(ZjMediaView mediaView, ZjNativeAdMediaListener mediaListener) {
        if(dataAdapter!=null){
            // The media view and the media listener go straight to the platform adapter, which
            // binds them.
            dataAdapter.bindMediaView(mediaView,mediaListener);
        }
    }

    @Override
    public String getCTAText() {
        if(dataAdapter!=null){return dataAdapter.getCTAText();}
        // Returns null when there is no adapter, like the other text getters.
        return null;
    }
}
