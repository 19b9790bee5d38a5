package com.zj.zjsdk.ad.base;

import android.content.Context;

import org.json.JSONObject;

/**
 * Base of a platform's initializer: holds the application context and the platform's entry of the
 * init config; isAvailable() initialises the platform's SDK and tells whether it can be used.
 */
public abstract class BaseAdContext {
    protected JSONObject config;
    private final Context context;

    public BaseAdContext(Context context, JSONObject config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public abstract boolean isAvailable();
}
