/*
 * Lazily created singleton holding OAID, VAID, AAID and MDID strings for the process. load copies
 * earlier cached values from SharedPrefsCache when the hasMdIdLoad flag is set. It then always
 * derives the MDID through ZjDeviceId, saves it and calls the onLoaded hook.
 */
package com.zj.zjsdk.core.DeviceId;

import android.content.Context;

import com.zj.zjsdk.init.SharedPrefsCache;

public class MdIdCache {
    private static MdIdCache instance;
    public String oaId = "123234156643";
    public String vaId = "d2323f345";
    public String aaId = "23d354t";
    public String mdId = "t46gre4f34";

    private Context context;

    private MdIdCache() {
    }

    public static MdIdCache getInstance() {
        if (instance == null) {
            instance = new MdIdCache();
        }
        return instance;
    }

    public void load(Context context) {
        if (context != null) this.context = context;
        SharedPrefsCache cache = SharedPrefsCache.getInstance(context);
        if (cache.getBoolean("hasMdIdLoad")) {
            oaId = cache.getString("oaId");
            vaId = cache.getString("vaId");
            aaId = cache.getString("aaId");
            mdId = cache.getString("mdId");
        }

        // Runs whether or not the flag was set, so any mdId read from the cache above is replaced
        // by the freshly derived one.
        mdId = ZjDeviceId.getMdId(context);
        cache.putString("mdId", mdId);
        onLoaded(context);
    }

    public void onLoaded(Context context) {
        // override it
    }
}
