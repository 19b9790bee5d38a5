package com.valretro.app.read.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The reader's page view; ReaderConfig names it in a theme method and calls none of its members yet. */
public class BookPageWidget extends View {
    public BookPageWidget(Context context) {
        super(context);
    }

    public BookPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
