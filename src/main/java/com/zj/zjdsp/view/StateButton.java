/*
 * A CircleCornerButton variant whose only change is a fixed defaultColor value, assigned after the
 * parent constructor in each of its three constructors.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.widget.CircleCornerButton;

public class StateButton extends CircleCornerButton {
    public StateButton(@NonNull Context context) {
        super(context);
        // Assigned after super returns, so any use of defaultColor inside the parent constructor
        // still sees the parent's value.
        defaultColor = "#99FAA810";
    }

    public StateButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultColor = "#99FAA810";
    }

    public StateButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultColor = "#99FAA810";
    }
}
