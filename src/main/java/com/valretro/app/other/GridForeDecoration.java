/*
 * Spaces a four-column RecyclerView grid, taking each item's column as its adapter position modulo
 * 4. Left and right offsets are picked so that every column gives up the same width and the gaps
 * between neighbours are equal. Every row gets the bottom space, except the last row when
 * isLastBottom is false.
 */
package com.valretro.app.other;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridForeDecoration extends RecyclerView.ItemDecoration {
    //Spacing derived from the given space
    private int factSpace;
    //Bottom space
    private int bottomSpace;
    //Whether the last row keeps the bottom space
    private boolean isLastBottom;

    public GridForeDecoration(int spaceSize, int bottomSpace, boolean isLastBottom) {
        // With spaceSize 30, factSpace is 20, so the columns get 0/30, 10/20, 20/10 and 30/0 as
        // left/right, and every gap between neighbours is 40.
        factSpace = (int) (spaceSize / 1.5f);
        this.bottomSpace = bottomSpace;
        this.isLastBottom = isLastBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //Nothing to offset without an adapter
        if (parent.getAdapter() == null) return;
        int itemPosition = parent.getChildAdapterPosition(view);
        switch (itemPosition % 4) {
            case 0: {
                outRect.right = (int) (factSpace * 1.5);
                break;
            }
            case 1: {
                outRect.left = (int) (factSpace / 2.0f);
                outRect.right = factSpace;
                break;
            }
            case 2: {
                outRect.left = factSpace;
                outRect.right = (int) (factSpace / 2.0f);
                break;
            }
            default: {
                outRect.left = (int) (factSpace * 1.5);
                break;
            }
        }
        outRect.bottom = bottomSpace;

        // The row is the position divided by 4; with 10 items, positions 8 and 9 share the last
        // row, 2, and lose their bottom space.
        if (!isLastBottom && (itemPosition / 4 == (parent.getAdapter().getItemCount() - 1) / 4)) {
            outRect.bottom = 0;
        }
    }
}
