/*
 * Adds nothing to NativeAdBase; its one constructor forwards the activity, position id and
 * listener unchanged.
 */
package com.zj.zjsdk.nativead;

import android.app.Activity;

import com.zj.zjsdk.ad.natives.ZjNativeAdListener;

public abstract class NativeAdSimpleBase extends NativeAdBase{
    public NativeAdSimpleBase(Activity activity, String posId, ZjNativeAdListener listener) {
        super(activity, posId, listener);
    }
}
