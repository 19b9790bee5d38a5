/*
 * Supplies the GDT NativeAdContainer that a ZjNativeAdContainer holds. getAdContainer builds it
 * lazily from the inherited context and returns that same instance afterwards; getDesc names its
 * class.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.zj.zjsdk.nativead.NativeAdLayoutBase;

/**
 * The container of GDT native ads, which ZjNativeAdContainer holds its children in.
 */
public class GdtNativeContainerAdapter extends NativeAdLayoutBase {
    private ViewGroup container;

    public GdtNativeContainerAdapter(Context context) {
        super(context);
    }

    public String getDesc() {
        return NativeAdContainer.class.getName();
    }

    @Override
    public ViewGroup getAdContainer() {
        if (container == null) {
            container = new NativeAdContainer(context);
        }
        return container;
    }
}
