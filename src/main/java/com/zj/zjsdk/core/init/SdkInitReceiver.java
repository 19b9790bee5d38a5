/*
 * Turns the init-complete broadcast sent by SdkInitializer into a callback. A Result extra of 1
 * means success; any other value, or a missing extra (which defaults to 0), means failure. Other
 * actions are ignored.
 */
package com.zj.zjsdk.core.init;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SdkInitReceiver extends BroadcastReceiver {
    public interface InitCompleteListener {
        void onSdkInitComplete(boolean successed);
    }

    private InitCompleteListener listener;

    public SdkInitReceiver(InitCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        String message = "onZjAdaction=" + str;

        if (str.equals("ZJSDK_Message_SdkInitComplete")) {
            int status = intent.getIntExtra("Result", 0);
            if (listener != null) listener.onSdkInitComplete(status == 1);
        }
    }
}
