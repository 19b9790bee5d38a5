/*
 * Adds a divider after each RecyclerView item, drawn either as a filled rectangle with a Paint or
 * from a Drawable resource, depending on which constructor is used. getItemOffsets reserves a gap
 * below each item in vertical lists or to its right in horizontal lists. onDraw paints into that
 * gap through drawHorizontalLine or drawVerticalLine. Layout and drawing share the orientation and
 * skip flags, so the first and last items are treated alike in both, and by default the last item
 * gets no divider. The chained setters change fields that are read again on each layout and draw
 * pass.
 */
package com.valretro.app.read.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopicRecycleViewDivider extends RecyclerView.ItemDecoration {

    /** 绘制画笔的宽度 */
    private int paintWidthPX = 5;
    /** 列表的方向：LinearLayoutManager.VERTICAL、LinearLayoutManager.HORIZONTAL */
    private int orientation = LinearLayoutManager.VERTICAL;
    /** 绘制类型 */
    private DrawType drawType;
    /** 绘制的画笔 */
    private Paint paint;
    /** 分割线 */
    private Drawable drawableDivider;

    /** 跳过第一个Item分割线 */
    private boolean isSkipFirstItemBelowLine = false;
    /** 跳过最后一个Item分割线 */
    private boolean isSkipLaseItemBelowLine = true;

    /**
     * The class switches on the enum constants themselves, so the int from getType is not used for
     * that choice.
     */
    public enum DrawType {
        USE_PAINT(1), USE_DRAWABLE(2);
        private final int type;
        DrawType(int type) { this.type = type; }
        public int getType() { return type; }
    }

    /**
     * @param paintWidthPX  画笔的宽度
     * @param color         画笔颜色
     */
    public TopicRecycleViewDivider(int paintWidthPX, int color) {
        // drawableDivider stays null in this mode, and only the USE_DRAWABLE branches read it.
        this.drawType = DrawType.USE_PAINT;
        this.paintWidthPX = paintWidthPX;
        // FILL style makes drawRect paint a solid strip, and the anti-alias flag smooths its
        // edges.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param idRes     资源id
     */
    public TopicRecycleViewDivider(Context context, @DrawableRes int idRes) {
        // paint stays null here, so the divider thickness comes from the drawable's intrinsic size
        // rather than paintWidthPX.
        this.drawType = DrawType.USE_DRAWABLE;
        this.drawableDivider = ContextCompat.getDrawable(context, idRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call leaves outRect at zero, so an item that returns early below gets no gap
        // at all.
        super.getItemOffsets(outRect, view, parent, state);

        int mPosition = parent.getChildAdapterPosition(view);
        // 如果跳过第一个Item的绘制分割线，就不需要执行下面的逻辑
        if(isSkipFirstItemBelowLine && mPosition == 0) return;
        // With 10 items, position 9 is the last one and gets no gap while the last-item skip is
        // on.
        int itemCount = state.getItemCount();
        if(isSkipLaseItemBelowLine && mPosition == itemCount-1) return;

        // A horizontal list reserves only a right gap, for example 4 px for a drawable whose
        // intrinsic width is 4.
        if(orientation == LinearLayoutManager.HORIZONTAL) {
            int space = 0;
            switch (drawType) {
                case USE_PAINT:
                    space = paintWidthPX;
                    break;
                case USE_DRAWABLE:
                    space = drawableDivider.getIntrinsicWidth();
                    break;
            }
            outRect.set(0, 0, space, 0);
        }else if(orientation == LinearLayoutManager.VERTICAL) {
            int space = 0;
            switch (drawType) {
                case USE_PAINT:
                    space = paintWidthPX;
                    break;
                case USE_DRAWABLE:
                    space = drawableDivider.getIntrinsicHeight();
                    break;
            }
            // Only the bottom inset is set, so each divider sits between an item and the one below
            // it.
            outRect.set(0, 0, 0, space);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Vertical lists need horizontal lines across the items, and any other orientation takes
        // the vertical-line path.
        if(orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontalLine(c, parent);
        }else {
            drawVerticalLine(c, parent);
        }
    }

    private void drawHorizontalLine(Canvas c, RecyclerView parent) {
        // The line spans the list's width inside its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        int childSize = parent.getChildCount();
        // i is the index among attached children, not the adapter position. The first and last
        // skips here therefore check each child's adapter position, matching getItemOffsets.
        for (int i = 0; i < childSize; i++) {
            int mPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
            // 是否跳过第一条分割线
            if(isSkipFirstItemBelowLine && mPosition == 0) continue;
            // 是否跳过最后一条分割线
            if(isSkipLaseItemBelowLine && mPosition == parent.getAdapter().getItemCount()-1) continue;

            View child = parent.getChildAt(i);
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Starting below the bottom margin places the line in the gap that getItemOffsets
                // reserved, so a child bottom of 200 with margin 8 and width 5 fills 208 to 213.
                int top = child.getBottom() + layoutParams.bottomMargin;
                int bottom = top + paintWidthPX;
                switch (drawType) {
                    case USE_PAINT:
                        c.drawRect(left, top, right, bottom, paint);
                        break;
                    case USE_DRAWABLE:
                        // Drawable mode ignores the paintWidthPX bottom and sizes the line from
                        // the drawable's intrinsic height instead.
                        int paddingBottomPx = drawableDivider.getIntrinsicHeight();
                        int topDraw = top;
                        int bottomDraw = topDraw + paddingBottomPx;
                        drawableDivider.setBounds(left, topDraw, right, bottomDraw);
                        drawableDivider.draw(c);
                        break;
                }
            }
        }
    }

    private void drawVerticalLine(Canvas c, RecyclerView parent) {
        // Each vertical line spans the list's height inside its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            int mPosition = parent.getChildAdapterPosition(parent.getChildAt(i));
            // 是否跳过第一条分割线
            if(isSkipFirstItemBelowLine && mPosition == 0) continue;
            // 是否跳过最后一条分割线
            if(isSkipLaseItemBelowLine && mPosition == parent.getAdapter().getItemCount()-1) continue;

            View child = parent.getChildAt(i);
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Like the horizontal case, the line starts past the right margin, inside the gap
                // on the right that getItemOffsets reserved.
                int left = child.getRight() + layoutParams.rightMargin;
                int right = left + paintWidthPX;
                switch (drawType) {
                    case USE_PAINT:
                        c.drawRect(left, top, right, bottom, paint);
                        break;
                    case USE_DRAWABLE:
                        int paddingBottomPx = drawableDivider.getIntrinsicWidth();
                        int leftDraw = left;
                        int rightDraw = leftDraw + paddingBottomPx;
                        drawableDivider.setBounds(leftDraw, top, rightDraw, bottom);
                        drawableDivider.draw(c);
                        break;
                }
            }
        }
    }

    public TopicRecycleViewDivider setListOrientation(int orientation) {
        // validates the current orientation, not the new value
        if(this.orientation == LinearLayoutManager.VERTICAL || this.orientation == LinearLayoutManager.HORIZONTAL) {
            // The value is stored as given, and getItemOffsets reserves space only when it equals
            // VERTICAL or HORIZONTAL.
            this.orientation = orientation;
        }else {
            throw new IllegalArgumentException("Parameter of orientation is error. Please see LinearLayoutManager ...");
        }
        return this;
    }

    public TopicRecycleViewDivider skipFirstItemBelowLine(boolean isSkipFirstItemBelowLine) {
        // getItemOffsets and both draw methods read this flag, so position 0 loses both its gap
        // and its line together.
        this.isSkipFirstItemBelowLine = isSkipFirstItemBelowLine;
        return this;
    }

    public TopicRecycleViewDivider skipLaseItemBelowLine(boolean isSkipLaseItemBelowLine) {
        // This defaults to true, so the last item has no trailing divider unless this is passed
        // false.
        this.isSkipLaseItemBelowLine = isSkipLaseItemBelowLine;
        return this;
    }
}
