/*
 * Renders a feed ad whose layout depends on adLayout.image_location: "Center" uses an image-only
 * layout, while Left, Top, Right and Bottom use layouts that add a title and description. The
 * image, title and description all share this object as click listener, so a tap on any of them
 * reports the click and calls onFeedAdClicked with the owning feed ad from the weak parent
 * reference. Any exception while building the view becomes a render-failure callback instead of
 * being thrown.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.zjdsp.R;
import com.zj.zjdsp.ad.ZjDspFeedAd;
import com.zj.zjdsp.ad.ZjDspFeedAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.view.NetImageView;

import java.lang.ref.WeakReference;

public class ZjDspFeedAdRender extends ZjDspAdRender {
    ZjDspFeedAdListener adListener;
    protected WeakReference<ZjDspFeedAd> parentReference;
    NetImageView imageView;
    TextView titleView,descView;

    public ZjDspFeedAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference,WeakReference<ZjDspFeedAd> parentReference,ZjDspFeedAdListener adListener) {
        super(adItemData,reference);
        this.parentReference = parentReference;
        this.adListener = adListener;
    }

    @Override
    public void adStateChanged(String state) {
    }

    @Override
    public void onClick(View v) {
        executeClickAction();
        if (adListener != null) {
            // parentReference.get() may be null once the feed ad is collected, and the listener
            // then receives that null.
            adListener.onFeedAdClicked(parentReference.get());
        }
    }

    @Override
    public void render(Context context) {

        try{
            // A null image_location throws here and lands in the catch below.
            if(adItemData.adLayout.image_location.equals("Center")){
                adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image, null);
            }else{
                if(adItemData.adLayout.image_location.equals("Left")){
                    adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_left, null);
                }else if(adItemData.adLayout.image_location.equals("Top")){
                    adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_top, null);
                }else if(adItemData.adLayout.image_location.equals("Right")){
                    adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_right, null);
                }else if(adItemData.adLayout.image_location.equals("Bottom")){
                    adView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_feed_view_image_bottom, null);
                }

                // For a value outside the four names, adView is still null, so this lookup throws
                // and the catch reports failure. For example, "center" in lower case ends up
                // there, since equals is case-sensitive.
                titleView = adView.findViewById(R.id.zj_textView_title);
                titleView.setOnClickListener((View.OnClickListener)this);
                titleView.setText(adItemData.title);

                descView = adView.findViewById(R.id.zj_textView_desc);
                descView.setOnClickListener((View.OnClickListener)this);
                descView.setText(adItemData.desc);
            }

            // Runs for every layout and uses the thumbnail URL rather than the full image.
            imageView = adView.findViewById(R.id.zj_image_ad);
            imageView.setImageURL(adItemData.image_thumb);
            imageView.setOnClickListener((View.OnClickListener)this);
        }catch(Exception e){
            if (adListener != null) {
                // Error code 90008 marks a render failure; views assigned before the exception
                // stay set.
                adListener.onFeedAdRenderFail(parentReference.get(),new ZjDspAdError(90008, "渲染失败！"));
            }
        }
    }
}
