/*
 * Renders an interstitial image ad shown in a ShowImageDialog: render inflates the image and close
 * button, and showAdIn wraps that view in a dialog. A tap on the image reports a click and
 * notifies onInterstitialAdClicked. The close button reports a close event and notifies
 * onInterstitialAdClosed, and a tap on either view cancels the dialog. render must run before
 * showAdIn so the dialog has a view to show.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.view.NetImageView;
import com.zj.zjdsp.view.ShowImageDialog;

import java.lang.ref.WeakReference;

public class ZjDspInterstitialAdRender extends ZjDspAdRender {
    ZjDspInterstitialAdListener adListener;
    ImageButton closeButton;
    NetImageView imageView;

    /**
     * Set only by showAdIn; closeAdView skips cancelling while it is null.
     */
    ShowImageDialog showImageDialog;
    public ZjDspInterstitialAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference,ZjDspInterstitialAdListener adListener) {
        super(adItemData,reference);
        this.adListener = adListener;
    }

    @Override
    public void adStateChanged(String state) {
    }

    public void close() {

    }

    private void closeAdView(){
        if(showImageDialog!=null)showImageDialog.cancel();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.zj_image_ad){
            executeClickAction();
            if (adListener != null) {
                adListener.onInterstitialAdClicked();
            }
        }else if(viewId == R.id.zj_button_close){
            ZjDspReport.eventReport(adItemData,"EVENT_CLOSE");
            if (adListener != null) {
                adListener.onInterstitialAdClosed();
            }
        }
        // Runs after both branches, so the dialog is dismissed on an ad click as well as on close.
        closeAdView();
    }

    @Override
    public void render(Context context) {
        adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_interstitial_view, null);
        imageView = adView.findViewById(R.id.zj_image_ad);
        imageView.setImageURL(adItemData.image);
        imageView.setOnClickListener((View.OnClickListener)this);

        closeButton = adView.findViewById(R.id.zj_button_close);
        closeButton.setOnClickListener((View.OnClickListener)ZjDspInterstitialAdRender.this);
    }

    public void showAdIn(Activity activity) {
        // Each call creates a new dialog and replaces the stored one, so closeAdView can cancel
        // only the latest.
        showImageDialog = new ShowImageDialog(activity,adView);
        showImageDialog.show();

        ZjDspReport.eventReport(adItemData,"EVENT_SHOW");
        if (adListener != null) {
            adListener.onInterstitialAdShow();
        }
    }

    public void showAsPopup(Activity activity) {
    }
}
