/*
 * An image button with a filled pill-shaped background, built the same way as in
 * CircleCornerButton. On the first layout, or whenever the bounds change, onLayout creates a
 * rounded-rectangle ShapeDrawable with a radius of half the height. It fills the shape with
 * getCornerStrokeColor() and sets it as the background. The setters keep only colour strings that
 * Color.parseColor accepts, and the getters return defaultColor while a colour is unset.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class CircleImageButton extends AppCompatImageButton {

    /**
     * Both colour fields stay null until a setter receives a parsable string.
     */
    protected String cornerColor;
    protected String cornerStrokeColor;
    protected String defaultColor = "#80000000";

    public String getCornerColor() {
        if(cornerColor != null)
        {
            return cornerColor;
        }
        return defaultColor;
    }

    public String getCornerStrokeColor() {
        if(cornerStrokeColor != null)
        {
            return cornerStrokeColor;
        }
        return defaultColor;
    }

    /**
     * An unparsable string makes parseColor throw; the exception is swallowed and the old value is
     * kept.
     */
    public void setCornerColor(String cornerColor) {
        try
        {
            Color.parseColor(cornerColor);
            this.cornerColor = cornerColor;
        }catch (Exception i){}
    }

    public void setCornerStrokeColor(String cornerStrokeColor) {
        try
        {
            Color.parseColor(cornerStrokeColor);
            this.cornerStrokeColor = cornerStrokeColor;
        }catch (Exception i){}
    }

    public CircleImageButton(Context context) {
        super(context);
    }

    public CircleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    ShapeDrawable cornerDrawable;
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shape is rebuilt only when there is none yet or the bounds changed, because the
        // radius follows the height.
        if(cornerDrawable == null || changed)
        {
            // The integer division truncates before the widening to float, so a height of 45 gives
            // a radius of 22.
            float r = getHeight()/2;
            int roundHeight = getHeight()/2;
            float[] outerR = new float[]{r,r,r,r,r,r,r,r};
            RectF inset = new RectF(0, 0, 0, 0);
            RoundRectShape shape = new RoundRectShape(outerR,inset,null);
            cornerDrawable = new ShapeDrawable(shape);
            // The colour is read once when the shape is built, so a later setter call shows only
            // after the next rebuild.
            cornerDrawable.getPaint().setColor(Color.parseColor(getCornerStrokeColor()));
            cornerDrawable.getPaint().setStyle(Paint.Style.FILL);

            Rect padding = new Rect(0,0,0,0);
            cornerDrawable.setPadding(padding);
            setBackgroundDrawable(cornerDrawable);
        }
    }
}
