/*
 * RecyclerView decoration whose offsets are worked out per item from three fixed pixel values
 * given at construction.
 */
package com.valretro.app.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Insets each item left and right, and leaves a gap below every item but the last. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int left;
    private final int space;
    private final int right;

    public SpaceItemDecoration(int left, int space, int right) {
        this.left = left;
        this.space = space;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Example: with 3 items, positions 0 and 1 get space below and position 2 gets 0. With no
        // adapter, every item gets 0.
        outRect.bottom = adapter != null && position < adapter.getItemCount() - 1 ? space : 0;
    }
}
