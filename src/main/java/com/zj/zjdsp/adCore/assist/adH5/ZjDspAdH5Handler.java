/*
 * Opens the SDK's page activity for an H5 ad after a click. The whole ad item goes along as an
 * Intent extra, and the handler reports a fixed detail label as its state.
 */
package com.zj.zjdsp.adCore.assist.adH5;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.zj.zjdsp.ZjDspPageActivity;
import com.zj.zjdsp.adCore.assist.ZjDspAdHandler;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

public class ZjDspAdH5Handler extends ZjDspAdHandler {
    public ZjDspAdH5Handler(ZjDspAdItemData adItemData) {
        super(adItemData);
    }

    @Override
    public void clickAction() {

    }

    @Override
    public void clickAction(final Activity activity) {
        // The Handler attaches to the calling thread's Looper, so this must be called on a thread
        // that has one. The activity starts about 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ZjDspPageActivity.class);
                intent.addCategory("zjDsp__PageCategory");
                // ZjDspAdItemData and all its nested models implement Serializable, so putExtra
                // takes the Serializable overload.
                intent.putExtra("adData", adItemData);
                activity.startActivity(intent);
            }
        }, 500);
    }

    @Override
    public String getState() {
        return "查看详情";
    }
}
