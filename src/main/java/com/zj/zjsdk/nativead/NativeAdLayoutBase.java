package com.zj.zjsdk.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base for native ad layouts. By default it supplies no container.
 */
public abstract  class NativeAdLayoutBase {
    protected Context context;

    public NativeAdLayoutBase(Context context) {
        this.context = context;
    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public ViewGroup.LayoutParams getAdLayoutParams(){
        // The default layout fills the parent's width and wraps its content's height.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
