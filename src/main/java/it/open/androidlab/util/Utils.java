package it.open.androidlab.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

public class Utils {

    /**
     * Writes message to the debug log under tag.
     */
    public static void debug(String tag, String message) {
        // Log refuses a null message.
        Log.d(tag, String.valueOf(message));
    }


    /**
     * True when a network connection is available and connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * The device's Settings.Secure.ANDROID_ID.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * dip in pixels of the context's display, rounded.
     */
    public static int dip2pixel(Context context, float dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

}
