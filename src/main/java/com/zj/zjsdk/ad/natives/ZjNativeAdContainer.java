/*
 * Frame layout that hosts native ad views around an inner container supplied by
 * GdtNativeContainerAdapter. NativeAdContainer instances, subclasses included, attach to this
 * frame directly. addView, removeView and updateViewLayout route every other view into the inner
 * container, which only the two-argument constructor creates.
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

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.zj.zjsdk.nativead.NativeAdLayoutBase;
import com.zj.zjsdk.nativead.fullvideo.GdtNativeContainerAdapter;

public class ZjNativeAdContainer extends FrameLayout {
    private ViewGroup container;
    private NativeAdLayoutBase containerAdapter;
    /**
     * Set only by the two-argument constructor, before initContainer uses it.
     */
    private android.content.Context cacheContext;
    public ZjNativeAdContainer(@NonNull Context context) {
        super(context);
    }
    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cacheContext=context;
        initContainer();
    }
    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ZjNativeAdContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    private void initContainer(){
        containerAdapter = new GdtNativeContainerAdapter(cacheContext);
        // super.addView places the container in this frame regardless of the routing rule in the
        // addView override.
        super.addView(container=containerAdapter.getAdContainer(), containerAdapter.getAdLayoutParams());
    }
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // GDT containers are attached directly; every other view goes into the inner container.
        if (child instanceof NativeAdContainer) {
            super.addView(child,params);
        }else {
            if(container!=null){
                container.addView(child,params);
            }
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /**
     * Routes by the same instanceof test as addView, so a view is removed from the parent it was
     * added to.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (view instanceof NativeAdContainer) {
            super.removeView(view);
        } else {
            if(container!=null) {
                container.removeView(view);
            }
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        // This frame lays out a NativeAdContainer; the inner container lays out other views, if it
        // exists.
        if (view instanceof NativeAdContainer) {
            super.updateViewLayout(view, params);
        } else {
            if(container!=null) {
                container.updateViewLayout(view, params);
            }
        }
    }
}
