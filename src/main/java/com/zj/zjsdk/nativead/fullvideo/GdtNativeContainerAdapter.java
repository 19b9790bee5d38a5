package com.zj.zjsdk.nativead.fullvideo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.nativead.NativeAdLayoutBase;
import com.zj.zjsdk.utils.PlatformAdapters;

/**
 * The container of GDT native ads, which ZjNativeAdContainer holds its children in; a plain frame when the
 * GDT SDK is not in the app.
 */
public class GdtNativeContainerAdapter extends NativeAdLayoutBase {
    public static final String NATIVE_AD_CONTAINER = "com.qq.e.ads.nativ.widget.NativeAdContainer";
    private ViewGroup container;

    public GdtNativeContainerAdapter(Context context) {
        super(context);
    }

    public String getDesc() {
        return NATIVE_AD_CONTAINER;
    }

    @Override
    public ViewGroup getAdContainer() {
        if (container == null) {
            container = PlatformAdapters.create(NATIVE_AD_CONTAINER, context);
            if (container == null) {
                container = new FrameLayout(context);
            }
        }
        return container;
    }
}
