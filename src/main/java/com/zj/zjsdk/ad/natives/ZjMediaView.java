/*
 * Frame layout for an ad's media area that nests an inner container supplied by
 * GdtMediaViewAdapter. Views whose class name equals the adapter's getDesc() attach to this frame
 * directly. addView, removeView and updateViewLayout send every other view to the inner container.
 */
package com.zj.zjsdk.ad.natives;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zj.zjsdk.nativead.NativeAdViewBase;
import com.zj.zjsdk.nativead.fullvideo.GdtMediaViewAdapter;

public class ZjMediaView extends FrameLayout {
    private ViewGroup container;
    private NativeAdViewBase mediaViewAdapter;
    /**
     * Set only by the two-argument constructor, which also builds the container; the other
     * constructors leave the container and the adapter null.
     */
    private android.content.Context cacheContext;
    public ZjMediaView(@NonNull Context context) {
        super(context);
    }
    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cacheContext=context;
        initContainer();
    }
    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZjMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    private void initContainer(){
        mediaViewAdapter = new GdtMediaViewAdapter(cacheContext);
        // super.addView places the container in this frame regardless of the routing rule in the
        // addView override.
        super.addView(container=mediaViewAdapter.getAdContainer(), mediaViewAdapter.getAdLayoutParams());
    }
    private boolean isContentClass(View view) {
        // This is an exact runtime class-name match, so subclasses of the content class are routed
        // into the container.
        return mediaViewAdapter != null && view.getClass().getName().equals(mediaViewAdapter.getDesc());
    }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        boolean contentClass = isContentClass(child);
        if (contentClass) {
            super.addView(child,params);
        }else {
            // Non-content children need the inner container, which exists only after the
            // two-argument constructor has run.
            if(container!=null){
                container.addView(child,params);
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void removeView(View view) {
        // Uses the same test as addView, so removal targets the parent the view was added to.
        if (isContentClass(view)) {
            super.removeView(view);
        } else {
            if(container!=null) {
                container.removeView(view);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (isContentClass(view)) {
            super.updateViewLayout(view, params);
        } else {
            if(container!=null) {
                container.updateViewLayout(view, params);
            }
        }
    }
}
