/*
 * RecyclerView decoration for a vertical list that adds a fixed gap under each item, optionally
 * dropping it under the last one.
 */
package com.valretro.app.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
    //Space below every item
    private int space;
    //Whether the last item keeps the space below it
    private boolean isLastBottom;

    public LinearLayoutDecoration(int spaceSize, boolean isLastBottom) {
        this.space = spaceSize;
        this.isLastBottom = isLastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter, the offsets are left as RecyclerView passed them.
        if (parent.getAdapter() == null) return;
        int itemPosition = parent.getChildAdapterPosition(view);
        outRect.bottom = space;
        // Example: with 5 items and isLastBottom false, positions 0 to 3 get space and position 4
        // gets 0.
        if (!isLastBottom && itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = 0;
        }
    }
}
