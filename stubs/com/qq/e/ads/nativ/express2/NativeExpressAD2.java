package com.qq.e.ads.nativ.express2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StubAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's NativeExpressAD2: loads express-2 ads; each renders as a plain labelled panel,
 * reports exposure once rendered and a click when tapped.
 */
public class NativeExpressAD2 {
    private final Activity activity;
    private final String posId;
    private final AdLoadListener listener;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private VideoOption2 videoOption2;

    public NativeExpressAD2(Activity activity, String posId, AdLoadListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setVideoOption2(VideoOption2 videoOption2) {
        this.videoOption2 = videoOption2;
    }

    public void loadAd(final int count) {
        StubAds.post(() -> {
            if (!StubAds.hasAd(posId)) {
                listener.onNoAD(StubAds.noAd());
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new Data(activity, posId + "#" + (i + 1)));
            }
            listener.onLoadSuccess(ads);
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> ads);

        void onNoAD(AdError error);
    }

    private class Data implements NativeExpressADData2 {
        private final Context context;
        private final String adId;
        private View view;
        private AdEventListener eventListener;
        private boolean destroyed;

        Data(Context context, String adId) {
            this.context = context;
            this.adId = adId;
        }

        @Override
        public View getAdView() {
            return view;
        }

        /**
         * This renders at once on the calling thread and posts exposure right after, whether or
         * not the view is on screen, unlike the GDT SDK, which reports exposure only once the ad
         * is visible.
         */
        @Override
        public void render() {
            if (destroyed) {
                if (eventListener != null) eventListener.onRenderFail();
                return;
            }
            TextView label = new TextView(context);
            label.setText("GDT ad " + adId);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(30, 90, 160));
            label.setGravity(Gravity.CENTER);
            label.setMinHeight(120);
            label.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
            label.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onClick();
            });
            view = label;
            if (eventListener != null) {
                eventListener.onRenderSuccess();
                StubAds.post(() -> eventListener.onExposed());
            }
        }

        @Override
        public void destroy() {
            destroyed = true;
        }

        @Override
        public void setAdEventListener(AdEventListener listener) {
            eventListener = listener;
        }

        /**
         * The listener is dropped, so no video events are ever sent, unlike the GDT SDK, which
         * reports them for video ads.
         */
        @Override
        public void setMediaListener(MediaEventListener listener) {
        }

        @Override
        public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        }
    }
}
