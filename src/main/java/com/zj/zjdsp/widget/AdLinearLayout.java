/*
 * A LinearLayout subclass with no added behaviour: each constructor calls the matching
 * LinearLayout constructor, and onLayout only calls the parent implementation. This gives a
 * distinct type that layouts and code can refer to by name.
 */
package com.zj.zjdsp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class AdLinearLayout extends LinearLayout {

    /**
     * The four-argument super constructor exists only from API 21, so this overload must not be
     * called on older devices.
     */
    @RequiresApi(api = 21)
    public AdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
