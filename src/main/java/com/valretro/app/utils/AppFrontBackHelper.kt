package com.valretro.app.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells when the app comes to the foreground (first started activity) and goes to the background
 * (last one stopped), by counting started activities.
 */
class AppFrontBackHelper {
    interface OnAppStatusListener {
        fun onFront()
        fun onBack()
    }

    private var started = 0

    fun register(application: Application, listener: OnAppStatusListener) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) listener.onFront()
            }

            override fun onActivityStopped(activity: Activity) {
                if (--started == 0) listener.onBack()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
