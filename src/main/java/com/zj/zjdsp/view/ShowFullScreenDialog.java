/*
 * Shows a given view in a dialog sized to the whole display, with the system bars hidden, that
 * cannot be closed by touching outside it. The view-taking constructor also consumes all keys,
 * back included. The content view and the display-sized attributes are applied in show, after
 * super.show, rather than in onCreate.
 */
package com.zj.zjdsp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.R;

public class ShowFullScreenDialog extends Dialog {
    View view;

    public ShowFullScreenDialog(@NonNull Context context, View view) {
        super(context, R.style.ShowFullScreenDialog);
        this.view = view;
        // Only this constructor blocks keys; the other constructors keep the default key handling.
        setOnKeyListener(new OnKeyListener() {
            // Consumes every key, including back, so the dialog cannot be dismissed by keys
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    public ShowFullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowFullScreenDialog(@NonNull Context context, boolean cancelable,
            @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Offsets the window 40 pixels down, then pushes the changed attributes; show later
        // replaces the size and gravity.
        attributes.x = 0;
        attributes.y = 40;

        onWindowAttributesChanged(attributes);
    }

    @Override
    protected void onStart() {
        super.onStart();
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars in immersive mode; setting this in onStart applies
        // it each time the dialog starts.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void show() {
        super.show();
        // Reads the display size after super.show has created the window, then makes the window
        // that wide and that tall.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = point.x;
        params.height = point.y;

        Window window = getWindow();
        // Top-left gravity together with full size anchors the window at the screen origin.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        window.setContentView(view);
        window.setAttributes(params);
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
