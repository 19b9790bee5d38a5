package com.valretro.app.ui.view.select_pic;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid of picked images: a GridLayoutManager that a parent may stretch to its whole height. */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
