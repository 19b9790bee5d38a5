package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the Baidu SDK's FeedNativeView: the template view of a feed ad, drawn as a plain labelled panel. */
public class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public FeedNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText(response.getTitle());
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.rgb(40, 60, 200));
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(120);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
