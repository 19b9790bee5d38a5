/*
 * Adds nothing to CircleCornerButton: each constructor passes its arguments straight to the
 * matching parent constructor, so it looks and acts like its parent but can be named on its own in
 * layouts and code.
 */
package com.zj.zjdsp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.widget.CircleCornerButton;

public class SkipButton extends CircleCornerButton {
    public SkipButton(@NonNull Context context) {
        super(context);
    }

    public SkipButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
