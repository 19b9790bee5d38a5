/*
 * Holds a Context for a native ad view. By default it has an empty description and no container,
 * and its layout params are full width with wrapped height in a FrameLayout.
 */
package com.zj.zjsdk.nativead;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract  class NativeAdViewBase {
    protected Context context;

    public NativeAdViewBase(Context context) {
        this.context = context;
    }

    public String getDesc() {
        return "";
    }

    public ViewGroup getAdContainer() {
        return null;
    }

    public ViewGroup.LayoutParams getAdLayoutParams(){
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
