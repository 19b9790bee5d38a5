/*
 * Base for click handlers, one per action type. Each holds one ad item and a state string and
 * reports state changes to optional callbacks.
 */
package com.zj.zjdsp.adCore.assist;

import android.app.Activity;

import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

public abstract class ZjDspAdHandler {
    public interface HandlerCallbacks {
        void adStateChanged(String state);
    }

    protected ZjDspAdItemData adItemData;
    protected String state = "";
    public HandlerCallbacks adHandlerCallbacks;

    public ZjDspAdHandler(ZjDspAdItemData adItemData) {
        this.adItemData = adItemData;
    }

    protected void setState(String state) {
        // Callbacks fire only on a real change. Because state starts empty, setting "" first does
        // nothing, and a null argument throws NullPointerException.
        if (!state.equals(this.state)) {
            this.state = state;
            if (adHandlerCallbacks != null) {
                adHandlerCallbacks.adStateChanged(state);
            }
        }
    }

    public abstract String getState();

    public abstract void clickAction();

    public abstract void clickAction(Activity activity);

    public ZjDspAdHandler(ZjDspAdItemData adItemData, HandlerCallbacks adHandlerCallbacks) {
        this(adItemData);
        this.adHandlerCallbacks = adHandlerCallbacks;
    }

}
