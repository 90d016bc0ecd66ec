/*
 * Stores the running application in a static field on creation, so code without a Context can
 * reach it through context().
 */
package it.open.androidlab;

import android.app.Application;
import android.content.Context;

/**
 * Application that keeps itself as the process-wide application context.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        // context() returns null until this runs.
        sInstance = this;
    }


    public static Context context() {
        return sInstance;
    }

}
