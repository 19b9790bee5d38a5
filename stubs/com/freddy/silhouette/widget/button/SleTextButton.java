package com.freddy.silhouette.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.valretro.app.R;

/**
 * Stand-in for Silhouette's SleTextButton (com.freddy.silhouette, not served by a registry): a
 * TextView button whose layout may give it a rounded background (sle_corner, sle_normal_color)
 * that shows sle_pressed_color while pressed.
 */
public class SleTextButton extends AppCompatTextView {
    public SleTextButton(Context context) {
        this(context, null);
    }

    public SleTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SleTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SleTextButton);
        // Only sle_corner, sle_normal_color and sle_pressed_color are read, and nothing is drawn
        // without a normal color; Silhouette's own button also reads stroke and further per-state
        // attributes.
        if (a.hasValue(R.styleable.SleTextButton_sle_normal_color)) {
            float corner = a.getDimension(R.styleable.SleTextButton_sle_corner, 0f);
            int normal = a.getColor(R.styleable.SleTextButton_sle_normal_color, 0);
            int pressed = a.getColor(R.styleable.SleTextButton_sle_pressed_color, normal);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_pressed}, shape(corner, pressed));
            background.addState(new int[]{}, shape(corner, normal));
            setBackground(background);
        }
        a.recycle();
    }

    private static GradientDrawable shape(float corner, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(corner);
        shape.setColor(color);
        return shape;
    }
}
