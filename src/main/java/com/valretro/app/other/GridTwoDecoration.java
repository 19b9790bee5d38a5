package com.valretro.app.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridTwoDecoration extends RecyclerView.ItemDecoration {
    //every interval
    private int space;
    //Bottom space
    private int bottomSpace;
    //Whether the last row keeps the bottom space
    private boolean isLastBottom;

    public GridTwoDecoration(int spaceSize, int bottomSpace, boolean isLastBottom) {
        this.space = spaceSize;
        this.bottomSpace = bottomSpace;
        this.isLastBottom = isLastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //Nothing to offset without an adapter
        if (parent.getAdapter() == null) return;

        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition % 2 == 0) {
            outRect.right = (int) (space / 2.0f);
        } else {
            outRect.left = (int) (space / 2.0f);
        }

        //Set the space at the bottom
        outRect.bottom = bottomSpace;
        if (!isLastBottom && itemPosition >= (parent.getAdapter().getItemCount() - 1) / 2 * 2) {
            outRect.bottom = 0;
        }
    }
}
