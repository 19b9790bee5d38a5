/*
 * Shows a given view in a dialog styled by ShowImageDialog that cannot be closed by touching
 * outside it. Keys keep their default handling, so back can still dismiss it.
 */
package com.zj.zjdsp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjdsp.R;

public class ShowImageDialog extends Dialog {
    View view;

    public ShowImageDialog(@NonNull Context context) {
        super(context);
    }

    public ShowImageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShowImageDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ShowImageDialog(@NonNull Context context, View view) {
        super(context, R.style.ShowImageDialog);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the constructor that takes a view sets it; the others set no content here.
        if (view != null) {
            setContentView(view);
        }

        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Moves the window 40 pixels down before the attributes are applied.
        attributes.x = 0;
        attributes.y = 40;

        onWindowAttributesChanged(attributes);
    }
}
