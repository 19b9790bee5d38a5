package com.valretro.app.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical LinearLayoutManager whose scrolling can be turned off (a list inside a scrolling page). */
public class ScrollLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnable = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    public boolean isScrollEnable() {
        return scrollEnable;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnable && super.canScrollVertically();
    }
}
