/*
 * Spaces a three-column RecyclerView grid, picking each item's column by its position modulo 3 and
 * giving each column left and right offsets that add up to the same width. Every row gets the
 * bottom space except the last one when isLastBottom is false.
 */
package com.valretro.app.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridThreeDecoration extends RecyclerView.ItemDecoration {
    //every interval
    private int space;
    //Spacing derived from the given space
    private int factSpace;
    //Bottom space
    private int bottomSpace;
    //Whether the last row keeps the bottom space
    private boolean isLastBottom;

    public GridThreeDecoration(int spaceSize, int bottomSpace, boolean isLastBottom) {
        this.space = spaceSize;
        // With spaceSize 30, factSpace is 20: the columns get 0/20, 10/10 and 20/0 as left/right,
        // so each column loses 20 and each gap is 30, the given space.
        this.factSpace = (int) (spaceSize / 1.5f);
        this.bottomSpace = bottomSpace;
        this.isLastBottom = isLastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //Nothing to offset without an adapter
        if (parent.getAdapter() == null) return;
        int itemPosition = parent.getChildAdapterPosition(view);
        switch (itemPosition % 3) {
            case 0: {
                outRect.left = 0;
                outRect.right = factSpace;
                break;
            }
            case 1: {
                outRect.left = (int) (factSpace / 2.0f);
                outRect.right = (int) (factSpace / 2.0f);
                break;
            }
            default: {
                outRect.left = factSpace;
                outRect.right = 0;
                break;
            }
        }
        outRect.bottom = bottomSpace;
        // With 8 items, position 7 is in row 2, the same as (8 - 1) / 3, so it loses its bottom
        // space.
        if (!isLastBottom && (itemPosition / 3 == (parent.getAdapter().getItemCount() - 1) / 3)) {
            outRect.bottom = 0;
        }
    }
}
