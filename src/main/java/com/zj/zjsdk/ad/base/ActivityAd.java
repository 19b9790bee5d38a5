/*
 * Base for ads that need an Activity; it only passes its constructor arguments on to BaseAd.
 */
package com.zj.zjsdk.ad.base;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdListener;

public abstract class ActivityAd extends BaseAd {
    public ActivityAd(Activity activity, String posId, ZjAdListener adListener) {
        super(activity, posId, adListener);
    }
}
