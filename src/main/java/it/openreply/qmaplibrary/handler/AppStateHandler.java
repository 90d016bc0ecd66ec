package it.openreply.qmaplibrary.handler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by QMapApplication: counts the activities of the app between onStart and onStop, so
 * the app is in the foreground while at least one of them is started.
 */
public class AppStateHandler implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities = 0;

    public static synchronized boolean isApplicationInForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (AppStateHandler.class) {
            startedActivities++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (AppStateHandler.class) {
            if (startedActivities > 0) {
                startedActivities--;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
