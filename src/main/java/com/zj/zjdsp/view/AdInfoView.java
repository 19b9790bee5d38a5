/*
 * Shows the text and images of an ad: logo, title, description, a state button and an ad mark.
 * Only the two-argument constructor inflates the layout. Each getter looks up its child once and
 * caches it, and each setter checks the getter for null. As a result, a missing child makes the
 * setter do nothing instead of throwing.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.zj.zjdsp.R;
import com.zj.zjdsp.widget.AdRelativeLayout;

public class AdInfoView extends AdRelativeLayout {
    AdMarkView markView;
    ShapeDrawable cornerDrawable;
    TextView titleTextView;
    StateButton stateButton;
    NetImageView logoImageView;
    TextView descTextView;

    public AdInfoView(Context context) {
        super(context);
    }

    public TextView getDescTextView() {
        // The lookup is lazy. A null result is not cached, so a later call searches again.
        if (descTextView == null)
            descTextView = findViewById(R.id.zj_tt_ad_desc);
        return descTextView;
    }

    public NetImageView getLogoImageView() {
        // Same lazy lookup as the other getters, for the logo image.
        if (logoImageView == null)
            logoImageView = findViewById(R.id.zj_image_logo);
        return logoImageView;
    }

    public StateButton getStateButton() {
        // AdFeedFullVideoView also attaches its click listener through this getter.
        if (stateButton == null)
            stateButton = findViewById(R.id.zj_button_state);
        return stateButton;
    }

    public TextView getTitleTextView() {
        if (titleTextView == null)
            titleTextView = findViewById(R.id.zj_tt_ad_title);
        return titleTextView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    public void setDesc(String desc) {
        // The getter runs twice, but after the first lookup the second call returns the cached
        // view.
        if (getDescTextView() != null)
            getDescTextView().setText(desc);
    }

    public void setLogoUrl(String logo) {
        // The URL goes to NetImageView, which handles the image loading.
        if (getLogoImageView() != null)
            getLogoImageView().setImageURL(logo);
    }

    public void setState(String state) {
        // The state text is shown on the button that reports ad clicks.
        if (getStateButton() != null)
            getStateButton().setText(state);
    }

    public void setTitle(String title) {
        if (getTitleTextView() != null)
            getTitleTextView().setText(title);
    }


    public AdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated layout its content, so the getters can find
        // the children later.
        View contentView = LayoutInflater.from(context).inflate(R.layout.zj_dsp_ad_info,
                this, true);

        //绘制logo标识
        markView = contentView.findViewById(R.id.zj_view_adMark);
        // AdMarkView fills its rounded background with this color instead of its default. It
        // applies the color when it next builds the background during layout.
        markView.cornerStrokeColor = "#FFffffff";
    }

    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
