/*
 * Tracks the app's current activity for the SDK. A caller can register it with setCurrentActivity.
 * Otherwise getCurrentActivity uses reflection on the framework's internal ActivityThread to find
 * a record not marked paused. The single instance is created when the class loads.
 */
package com.zj.zjdsp.adCore.assist;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class ZjDspActivityManager {
    private WeakReference<Activity> sCurrentActivityWeakRef;
    private static ZjDspActivityManager sInstance = new ZjDspActivityManager();


    private ZjDspActivityManager() {
    }

    public static ZjDspActivityManager getInstance() {
        return sInstance;
    }

    /**
     * Reads the hidden mActivities map and the paused and activity fields of each record; the
     * first unpaused record in the map's iteration order wins. Any caught reflection failure is
     * printed and yields null, and so does finding no unpaused record.
     */
    private Activity getRunActivity() {

        Class activityThreadClass = null;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").
                    invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Activity getCurrentActivity() {
        // Once any activity has been set, this reference is used even after it has been cleared,
        // so the result can be null without falling back to reflection.
        return sCurrentActivityWeakRef != null ? sCurrentActivityWeakRef.get() : getRunActivity();
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }
}
