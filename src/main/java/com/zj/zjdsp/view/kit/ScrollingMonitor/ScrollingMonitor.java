/*
 * Holds two protected weak references to views, so that subclasses can reach a scrolling view and
 * a watched view without keeping either alive.
 */
package com.zj.zjdsp.view.kit.ScrollingMonitor;

import android.view.View;

import java.lang.ref.WeakReference;

public class ScrollingMonitor {
    protected WeakReference<View> scrollingWeakReference;
    protected WeakReference<View> viewWeakReference;



    ScrollingMonitor(View view)
    {

    }

    public void reload()
    {


    }


    public interface ScrollingListener {
    }

}
