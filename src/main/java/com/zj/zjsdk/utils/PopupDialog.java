/*
 * Shows a caller-supplied view in a themed dialog window sized from the screen's display metrics.
 * The dialog ignores touches outside it and swallows first back presses and search presses.
 * onCreate reads view and context, which only the (Context, View) constructor assigns.
 */
package com.zj.zjsdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.R;

public class PopupDialog extends Dialog {
    /**
     * The content view, and the context whose display metrics size the window; both are set only
     * by the (Context, View) constructor.
     */
    View view;
    Context context;

    public PopupDialog(@NonNull Context context) {
        super(context);
    }

    public PopupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PopupDialog(@NonNull Context context, View view) {
        super(context, R.style.ShowImageDialog);
        this.view = view;
        this.context = context;
    }

    protected PopupDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        // x and y are offsets from the window's gravity position. The width is the screen width
        // minus 160 px and the height is three fifths of the screen height, so a 1080x2400 screen
        // gives a 920x1440 window shifted 40 px vertically.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 40;
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 160;
        lp.height =  context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
        // Passes the edited attributes to the Dialog's window-change callback.
        onWindowAttributesChanged(lp);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is consumed, so it never reaches Dialog's default handling, which
        // would cancel the dialog; held-key repeats fall through to super. Search is consumed
        // outright.
        if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        if (keyCode == event.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
