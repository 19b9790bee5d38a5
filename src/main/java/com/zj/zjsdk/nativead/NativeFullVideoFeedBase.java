/*
 * Settings holder for native full-video feed ads. It stores the activity, position id and
 * listener, and sets adType to "NativeFullVideoFeedAd". loadAd() forwards a count of 1 to an empty
 * loadAd(int).
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdListener;
import com.zj.zjsdk.ad.natives.ZjNativeFullVideoFeedListener;

import org.json.JSONObject;

public abstract class NativeFullVideoFeedBase{
    protected ZjAdListener baseAdListener;
    protected String posId;
    protected String adType;
    protected ZjNativeFullVideoFeedListener adListener;
    protected JSONObject params;
    protected Activity activity;


    public NativeFullVideoFeedBase(Activity activity, String posId, ZjNativeFullVideoFeedListener adListener) {
        this.activity = activity;
        this.posId = posId;
        this.adType = "NativeFullVideoFeedAd";
        this.adListener = adListener;
    }

    public void loadAd() {
        loadAd(1);
    }

    /**
     * Empty in this class, so calling either load method has no effect here.
     */
    public void loadAd(int adcount) {
    }
}
