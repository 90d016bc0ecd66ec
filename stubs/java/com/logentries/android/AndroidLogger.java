/*
 * Stand-in for Logentries' remote logger (com.logentries.android.AndroidLogger), a remote logging
 * service that can't be had: each message is written to android.util.Log instead, under the tag
 * "AndroidLogger"; nothing is sent anywhere. Only the members the project calls.
 */
package com.logentries.android;

import android.content.Context;
import android.util.Log;

public class AndroidLogger {

    private static final String TAG = "AndroidLogger";

    private AndroidLogger() {
    }

    /** The token and the flag only matter to the remote service, so they are not used. */
    public static AndroidLogger getLogger(Context context, String token, boolean debug) {
        return new AndroidLogger();
    }

    public void error(String message) {
        Log.e(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void info(String message) {
        Log.i(TAG, message);
    }
}
