/*
 * Base for each ad format's renderer: it holds the ad data, a weak activity reference and a click
 * handler chosen from the ad data. Subclasses build their view in render and send clicks through
 * executeClickAction.
 */
package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zj.zjdsp.adCore.assist.ZjDspAdHandler;
import com.zj.zjdsp.adCore.assist.ZjDspAdHandlerManager;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.report.ZjDspReport;

import java.lang.ref.WeakReference;

public abstract class  ZjDspAdRender  implements View.OnClickListener,ZjDspAdHandler.HandlerCallbacks {
    protected WeakReference<Activity> reference;
    public ZjDspAdItemData adItemData;
    protected View adView;
    protected ZjDspAdHandler adHandler;

    ZjDspAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference){
        this.adItemData = adItemData;
        this.reference = reference;
        // Registering this object as the handler's callbacks lets the handler push state strings
        // into the subclass's adStateChanged.
        adHandler  = ZjDspAdHandlerManager.createHandel(adItemData);
        if(adHandler != null){
            adHandler.adHandlerCallbacks = this;
        }
    }

    protected void executeClickAction(){
        // The click is reported before dispatch, so it is logged even when no handler exists.
        ZjDspReport.eventReport(adItemData,"EVENT_CLICK");

        if(adHandler != null){
            adHandler.clickAction(getActivity());
        }else{
            ZjDspReport.eventReport(adItemData,"EVENT_ERROR","adAction.type：未知广告类型");
        }
    }

    protected Activity getActivity() {
        // Null when no reference was given or the activity has been collected; the handler then
        // receives null.
        return (reference!=null)?reference.get():null;
    }

    abstract public void render(Context context);

    public View getAdView(){
        return adView;
    }

}
