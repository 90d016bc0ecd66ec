package it.openreply.qmaplibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class provides access to internal debug configurations and customizations related to QMapLibrary.
 */
public class QMapConfigurationDebug {

    /**
     * This is the same file as QMapConfiguration uses. QMapConfiguration.resetCache has no effect
     * here, because these values are read from prefs on every call.
     */
    private static final String PREFERENCES_ID = "qmaplibrary_configurations";
    private static SharedPreferences prefs;

    /**
     * The file is opened from the first Context passed and kept for the life of the process. Later
     * Context arguments are ignored once prefs is set.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Enables my location custom marker animation.
     *
     * @param enable true to enable it, false to disable.
     */
    public static void setMyLocationCustomMarkerAnimationEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIG_KEY.MY_LOCATION_CUSTOM_MARKER_ANIMATION_ENABLE.key, enable);
        editor.commit();
    }

    /**
     * Returns true if my location custom marker animation is enabled, otherwise false.
     *
     * @return Enable state of my location custom marker animation.
     */
    public static boolean isMyLocationCustomMarkerAnimationEnable(Context context) {
        // Defaults to true, so the animation stays on until it is explicitly disabled.
        return getSharedPreferences(context)
                .getBoolean(CONFIG_KEY.MY_LOCATION_CUSTOM_MARKER_ANIMATION_ENABLE.key, true);
    }

    /**
     * Sets myLocationEnable in map.
     *
     * @param enable of my location.
     */
    public static void setMyLocationMarkerEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIG_KEY.MY_LOCATION_MARKER_ENABLE.key, enable);
        editor.commit();
    }

    /**
     * Returns enable state of my location marker, otherwise false.
     *
     * @return Enable state of my location marker.
     */
    @Deprecated
    public static boolean isMyLocationMarkerEnable(Context context) {
        return getSharedPreferences(context)
                .getBoolean(CONFIG_KEY.MY_LOCATION_MARKER_ENABLE.key, false);
    }

    /**
     * Sets if true Enables activities path report file, otherwise disable.
     *
     * @param enable Enable state of activity path file report.
     */
    public static void setRecordPathFileReportEnable(Context context, boolean enable) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIG_KEY.RECORD_PATH_FILE_REPORT_ENABLE.key, enable);
        editor.commit();
    }

    /**
     * Returns the enable state of activity path report file.
     *
     * @return Enable state of activity path report file.
     */
    public static boolean isRecordPathFileReportEnable(Context context) {
        return getSharedPreferences(context)
                .getBoolean(CONFIG_KEY.RECORD_PATH_FILE_REPORT_ENABLE.key, false);
    }

    /**
     * Renaming a key string leaves earlier stored values unread, and reads fall back to their
     * defaults.
     */
    private static enum CONFIG_KEY {
        MY_LOCATION_CUSTOM_MARKER_ANIMATION_ENABLE("my_location_custom_marker_animation_enable"),
        MY_LOCATION_MARKER_ENABLE("my_location_marker_enable"),
        RECORD_PATH_FILE_REPORT_ENABLE("record_path_file_report_enable");

        String key;

        private CONFIG_KEY(String key) {
            this.key = key;
        }
    }

}
