/*
 * Abstract holder of the same four identifier strings; its shared instance is always a
 * MiitMdIdProvider. init stores the app id and runs load, which restores cached OAID/VAID/AAID
 * when hasMdIdLoad is set, derives and saves a new MDID, then hands off to initSdk, where the
 * subclass asks its identifier SDK for values.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import com.zj.zjsdk.init.SharedPrefsCache;

public abstract class MdIdProvider {
    private static MdIdProvider instance;
    public String oaId = "123234156643";
    public String vaId = "d2323f345";
    public String aaId = "23d354t";
    public String mdId = "t46gre4f34";
    public String appId;

    protected MdIdProvider() {
    }

    /**
     * The first call fixes the subclass; this method offers no way to install a different
     * provider.
     */
    public static MdIdProvider getInstance() {
        if (instance == null) {
            instance = new MiitMdIdProvider();
        }
        return instance;
    }

    public void load(Context context) {
        SharedPrefsCache cache = SharedPrefsCache.getInstance(context);
        if (cache.getBoolean("hasMdIdLoad")) {
            oaId = cache.getString("oaId");
            vaId = cache.getString("vaId");
            aaId = cache.getString("aaId");
            mdId = cache.getString("mdId");
        }

        // Runs even when cached values were restored, so mdId always ends up as the value
        // ZjDeviceId derives now.
        mdId = ZjDeviceId.getMdId(context);
        cache.putString("mdId", mdId);
        initSdk(context);
    }

    public abstract void initSdk(Context context);

    public void init(Context context, String appId) {
        this.appId = appId;
        load(context);
    }
}
