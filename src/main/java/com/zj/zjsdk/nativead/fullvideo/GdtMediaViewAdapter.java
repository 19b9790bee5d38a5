/*
 * Supplies the GDT MediaView that a ZjMediaView holds. getAdContainer builds it lazily from the
 * inherited context and then returns the same instance on every call, and getDesc names its class.
 */
package com.zj.zjsdk.nativead.fullvideo;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.MediaView;
import com.zj.zjsdk.nativead.NativeAdViewBase;

/**
 * The media view of GDT native ads, which ZjMediaView holds its children in.
 */
public class GdtMediaViewAdapter extends NativeAdViewBase {
    private ViewGroup container;

    public GdtMediaViewAdapter(Context context) {
        super(context);
    }

    @Override
    public String getDesc() {
        return MediaView.class.getName();
    }

    @Override
    public ViewGroup getAdContainer() {
        if (container == null) {
            container = new MediaView(context);
        }
        return container;
    }
}
