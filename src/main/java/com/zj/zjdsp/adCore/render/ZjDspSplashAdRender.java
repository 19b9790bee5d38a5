/*
 * Renders a full-screen splash ad with an image, a skip button and a second button, and runs a
 * five-second countdown once shown. show adds the view, notifies the listener, starts the timer
 * and reports the show. The timer updates the skip label each second and calls onSplashAdTickOver
 * when it finishes. The skip button, the image and the second button each cancel the timer, then
 * remove the view from its parent after a short delay and call onSplashAdDismissed. render must
 * precede show, and clicks expect the timer that show creates.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspSplashAdListener;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class ZjDspSplashAdRender extends ZjDspAdRender {
    NetImageView imageView;
    ZjDspSplashAdListener adListener;
    TextView skipButton;
    TextView zj_button_dimiss;

    public ZjDspSplashAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference,ZjDspSplashAdListener adListener) {
        super(adItemData,reference);
        this.adListener = adListener;
    }

    @Override
    public void adStateChanged(String state) {
    }

    CountDownTimer timer;

    private void closeSplashView(boolean isSlowly) {
        // A click closes after 200 ms, while a skip closes at once.
        long delay = isSlowly?200:0;
        adView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    // Removal errors are swallowed so the dismissed callback still fires.
                    if(adView != null){
                        ViewParent vp = adView.getParent();
                        if(vp instanceof  ViewGroup){
                            ((ViewGroup)vp).removeView(adView);
                        }
                    }
                }catch (Exception e){
                }

                if (adListener != null) {
                    adListener.onSplashAdDismissed();
                }
            }
        },delay);
    }

    private void tickOver(){
        // Finishing the countdown only notifies and reports; it does not remove the view.
        if(adListener!=null)adListener.onSplashAdTickOver();

        ZjDspReport.eventReport(adItemData,"EVENT_FINISH","TickOver");
    }


    public void countDown() {
        // Runs 5000 ms in total, with a tick every 1000 ms.
        timer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long l) {
                // The division truncates, so a tick with 4999 ms left shows 4s.
                skipButton.setText("跳过 " + l/1000 + "s");
            }

            @Override
            public void onFinish() {
                skipButton.setText("跳过");
                tickOver();
            }
        }.start();
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.zj_image_ad){
            // When areaEnable is true the image ignores taps, and only the second button triggers
            // the click action.
            if(!adItemData.areaEnable){
                timer.cancel();
                executeClickAction();
                if (adListener != null) {
                    adListener.onSplashAdClicked();
                }
                closeSplashView(true);
            }
        }else if (vid == R.id.zj_button_dimiss) {
            timer.cancel();
            executeClickAction();
            if (adListener != null) {
                adListener.onSplashAdClicked();
            }
            closeSplashView(true);
        }else if (vid == R.id.zj_button_skip) {
            timer.cancel();
            // Skip is reported as a close event, not a click.
            ZjDspReport.eventReport(adItemData,"EVENT_CLOSE","Skip");
            if (adListener != null) {
                adListener.onSplashAdSkip();
            }
            closeSplashView(false);
        }
    }

    @Override
    public void render(Context context) {
        adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_splash_view, null);
        imageView = adView.findViewById(R.id.zj_image_ad);
        imageView.setImageURL(adItemData.image);
        imageView.setOnClickListener((View.OnClickListener) this);

        skipButton = adView.findViewById(R.id.zj_button_skip);
        skipButton.setOnClickListener((View.OnClickListener)ZjDspSplashAdRender.this);

        zj_button_dimiss = adView.findViewById(R.id.zj_button_dimiss);
        zj_button_dimiss.setOnClickListener((View.OnClickListener)ZjDspSplashAdRender.this);
    }

    public void show(ViewGroup viewGroup) {
        viewGroup.addView(getAdView());
        if (adListener != null) {
            adListener.onSplashAdShow();
        }
        countDown();

        ZjDspReport.eventReport(adItemData,"EVENT_SHOW");
    }
}
