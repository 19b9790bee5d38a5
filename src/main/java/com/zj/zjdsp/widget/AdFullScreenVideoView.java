/*
 * A VideoView whose measurement ignores the video's own size and aspect ratio and takes the size
 * the parent offers, so the video fills its whole slot. The constructors forward unchanged to
 * VideoView.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

public class AdFullScreenVideoView extends VideoView {


    /**
     * The four-argument View constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = 21)
    public AdFullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdFullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdFullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFullScreenVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for EXACTLY or AT_MOST specs and the given 0 for
        // UNSPECIFIED. For example, AT_MOST 1080 gives 1080, and an unspecified height gives 0.
        int mWidth = AdFullScreenVideoView.getDefaultSize(0, widthMeasureSpec);
        int mHeight = AdFullScreenVideoView.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(mWidth,mHeight);
    }
}
