package com.to.aboomy.pager2banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for pager2banner's IndicatorView (not served by a registry): one dot a page, the
 * current page's in the selected colour (style 1 and 3 draw it as a wider pill).
 */
public class IndicatorView extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private int pagerCount;
    private int selected;
    private int color = Color.argb(0x88, 0xFF, 0xFF, 0xFF);
    private int selectedColor = Color.WHITE;
    private int style;
    private float radius;
    private float selectedRadius;
    private float spacing;
    private RelativeLayout.LayoutParams params;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        selectedRadius = radius;
        spacing = radius * 2;
    }

    /** The other pages' colour. */
    public IndicatorView setIndicatorColor(int color) {
        this.color = color;
        invalidate();
        return this;
    }

    /** The current page's colour. */
    public IndicatorView setIndicatorSelectorColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
        return this;
    }

    public IndicatorView setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        return this;
    }

    /** In dp. */
    public IndicatorView setIndicatorRadius(float radiusDp) {
        this.radius = radiusDp * density;
        requestLayout();
        return this;
    }

    /** In dp. */
    public IndicatorView setIndicatorSelectedRadius(float selectedRadiusDp) {
        this.selectedRadius = selectedRadiusDp * density;
        requestLayout();
        return this;
    }

    /** In dp. */
    public IndicatorView setIndicatorSpacing(float spacingDp) {
        this.spacing = spacingDp * density;
        requestLayout();
        return this;
    }

    /** Where the Banner places this indicator. */
    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
        return this;
    }

    @Override
    public void initIndicatorCount(int pagerCount) {
        this.pagerCount = pagerCount;
        setVisibility(pagerCount > 1 ? VISIBLE : GONE);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return params;
    }

    @Override
    public void onPageSelected(int position) {
        selected = pagerCount > 0 ? position % pagerCount : 0;
        invalidate();
    }

    private boolean pill() {
        return style == 1 || style == 3;
    }

    private float selectedWidth() {
        return pill() ? selectedRadius * 4 : selectedRadius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = pagerCount > 0 ? (pagerCount - 1) * (radius * 2 + spacing) + selectedWidth() : 0;
        float height = Math.max(radius, selectedRadius) * 2;
        setMeasuredDimension((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(),
                (int) Math.ceil(height) + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + Math.max(radius, selectedRadius);
        float x = getPaddingLeft();
        for (int i = 0; i < pagerCount; i++) {
            if (i == selected) {
                paint.setColor(selectedColor);
                rect.set(x, centerY - selectedRadius, x + selectedWidth(), centerY + selectedRadius);
                canvas.drawRoundRect(rect, selectedRadius, selectedRadius, paint);
                x += selectedWidth() + spacing;
            } else {
                paint.setColor(color);
                canvas.drawCircle(x + radius, centerY, radius, paint);
                x += radius * 2 + spacing;
            }
        }
    }
}
