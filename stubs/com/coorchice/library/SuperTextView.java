package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valretro.app.R;

/**
 * Stand-in for SuperTextView (com.coorchice.library, not served by a registry): a TextView whose
 * layout may give it a rounded, filled, outlined background (stv_corner, stv_solid,
 * stv_stroke_width, stv_stroke_color).
 */
public class SuperTextView extends AppCompatTextView {
    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        // Only stv_corner, stv_solid, stv_stroke_width and stv_stroke_color are read here, and
        // only when a solid or stroke color is set; the library's SuperTextView reads further
        // attributes, such as per-corner switches and state drawables.
        if (a.hasValue(R.styleable.SuperTextView_stv_solid) || a.hasValue(R.styleable.SuperTextView_stv_stroke_color)) {
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(a.getDimension(R.styleable.SuperTextView_stv_corner, 0f));
            background.setColor(a.getColor(R.styleable.SuperTextView_stv_solid, 0));
            background.setStroke(a.getDimensionPixelSize(R.styleable.SuperTextView_stv_stroke_width, 0),
                    a.getColor(R.styleable.SuperTextView_stv_stroke_color, 0));
            setBackground(background);
        }
        a.recycle();
    }
}
