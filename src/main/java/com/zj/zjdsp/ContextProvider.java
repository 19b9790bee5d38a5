package com.zj.zjdsp;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide holder of the application context, found through ActivityThread so that it is there before
 * any SDK init.
 */
public class ContextProvider {
    private static final ContextProvider instance = new ContextProvider();

    private ContextProvider() {
    }

    public static ContextProvider get() {
        return instance;
    }

    public Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public Context getContext() {
        return getApplication();
    }
}
