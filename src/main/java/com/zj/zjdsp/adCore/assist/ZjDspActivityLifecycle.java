/*
 * Application callbacks that hand ZjDspActivityManager each activity as it is created or resumed.
 * The manager therefore holds the last activity to reach either of those steps. The remaining
 * callbacks do nothing, so a destroyed activity is not cleared.
 */
package com.zj.zjdsp.adCore.assist;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps ZjDspActivityManager's current Activity up to date from the application's activity callbacks.
 */
public class ZjDspActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * The last application the callbacks were registered on.
     */
    private static Application registered;

    public static synchronized void registerActivityLifecycleCallbacks(Application application) {
        // Registering the same application again does nothing. A different application gets its
        // own callbacks and becomes the remembered one.
        if (registered != application) {
            registered = application;
            application.registerActivityLifecycleCallbacks(new ZjDspActivityLifecycle());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ZjDspActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ZjDspActivityManager.getInstance().setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
