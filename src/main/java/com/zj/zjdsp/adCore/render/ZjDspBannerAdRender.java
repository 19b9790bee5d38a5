/*
 * Renders an image banner: render inflates the layout and loads the image URL, and show places the
 * view in a host container. A tap on the image runs the shared click action and notifies the
 * listener. render must come before show, since show does nothing while adView is null.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspBannerAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class ZjDspBannerAdRender extends ZjDspAdRender {
    NetImageView imageView;
    ZjDspBannerAdListener adListener;

    public ZjDspBannerAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference,ZjDspBannerAdListener adListener) {
        super(adItemData,reference);
        this.adListener = adListener;
    }

    @Override
    public void adStateChanged(String state) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the image carries this listener, so other ids are ignored.
        if(viewId == R.id.zj_image_ad){
            executeClickAction();
            if (adListener != null) {
                adListener.onBannerAdClicked();
            }
        }
    }

    @Override
    public void render(Context context) {
        adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_banner_view, null);

        imageView = adView.findViewById(R.id.zj_image_ad);
        imageView.setImageURL(adItemData.image);
        imageView.setOnClickListener((View.OnClickListener)this);
    }

    public void show(ViewGroup viewGroup) {
        if(adView != null){
            // Clearing the container first leaves the banner as its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(adView);
            if (adListener != null) {
                adListener.onBannerAdShow();
            }

            // The show event is reported after the listener callback.
            ZjDspReport.eventReport(adItemData,"EVENT_SHOW");
        }
    }
}
