/*
 * Shows a caller-supplied view in a themed dialog window as wide as the screen minus 160 px and
 * offset 40 px vertically. The dialog ignores touches outside it and swallows first back presses
 * and search presses. Unlike PopupDialog, it leaves the window height as the theme and layout set
 * it. onCreate reads view and context, which only the (Context, View) constructor assigns.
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

public class SimplePopupDialog extends Dialog {
    /**
     * The content view and the sizing context; both are set only by the (Context, View)
     * constructor.
     */
    View view;
    Context context;

    public SimplePopupDialog(@NonNull Context context) {
        super(context);
    }

    public SimplePopupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public SimplePopupDialog(@NonNull Context context, View view) {
        super(context, R.style.ShowImageDialog);
        this.view = view;
        this.context = context;
    }

    protected SimplePopupDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        assert dialogWindow != null;
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 40;
        // For example, a 1080 px wide screen gives a 920 px wide window.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 160;
        onWindowAttributesChanged(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the first back press keeps Dialog's default back handling from cancelling the
        // dialog; repeats fall through to super.
        if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        if (keyCode == event.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
