package com.zj.zjsdk.nativead.fullvideo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zj.zjsdk.nativead.NativeAdViewBase;
import com.zj.zjsdk.utils.PlatformAdapters;

/**
 * The media view of GDT native ads, which ZjMediaView holds its children in; a plain frame when the GDT SDK
 * is not in the app.
 */
public class GdtMediaViewAdapter extends NativeAdViewBase {
    static final String MEDIA_VIEW = "com.qq.e.ads.nativ.MediaView";
    private ViewGroup container;

    public GdtMediaViewAdapter(Context context) {
        super(context);
    }

    @Override
    public String getDesc() {
        return MEDIA_VIEW;
    }

    @Override
    public ViewGroup getAdContainer() {
        if (container == null) {
            container = PlatformAdapters.create(MEDIA_VIEW, context);
            if (container == null) {
                container = new FrameLayout(context);
            }
        }
        return container;
    }
}
