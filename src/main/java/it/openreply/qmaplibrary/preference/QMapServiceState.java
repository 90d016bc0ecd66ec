package it.openreply.qmaplibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;

/**
 * This class provides access to all service states related to QMapLibrary.
 */
public class QMapServiceState {

    /**
     * This is a separate file from the configuration classes, so its keys cannot collide with
     * theirs.
     */
    private static final String PREFERENCES_ID = "qmaplibrary_preferences";
    private static SharedPreferences prefs;

    /**
     * The file is opened from the first Context passed and kept. Later Context arguments are
     * ignored once prefs is set.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Sets the keep alive service state i.e. started or not.
     *
     * @param started True if keep alive service is started, otherwise false.
     */
    public static void setKeepAliveStarted(Context context, boolean started) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIG_KEY.KA_STARTED.key, started);
        editor.commit();
    }

    /**
     * Returns if keep alive service is started.
     *
     * @return True if keep alive service is started, otherwise false.
     */
    public static boolean isKeepAliveStarted(Context context) {
        return getSharedPreferences(context).getBoolean(CONFIG_KEY.KA_STARTED.key, false);
    }

    /**
     * Sets the path id of the running travel, so a recreated service posts its keep-alives for it.
     */
    public static void setCurrentPathId(Context context, String pathId) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(CONFIG_KEY.KA_PATH_ID.key, pathId);
        editor.commit();
    }

    /**
     * Returns the stored path id of the travel, or null if none was stored.
     */
    public static String getCurrentPathId(Context context) {
        return getSharedPreferences(context).getString(CONFIG_KEY.KA_PATH_ID.key, null);
    }

    /**
     * Sets the tutor average speed tracking started, i.e. started or not.
     *
     * @param started True if the tracking is started, otherwise false.
     */
    public static void setTutorAverageSpeedTrackingStarted(Context context, boolean started) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(CONFIG_KEY.TUTOR_TRACKING_STARTED.key, started);
        editor.commit();
    }

    /**
     * Returns true if the tutor average speed tracking is started, otherwise false.
     *
     * @return true if the tutor average speed tracking is started, otherwise false.
     */
    public static boolean isTutorAverageSpeedTrackingStarted(Context context) {
        return getSharedPreferences(context).getBoolean(CONFIG_KEY.TUTOR_TRACKING_STARTED.key, false);
    }

    public static float getTutorAverageSpeed(Context context) {
        // Returns 0 until a value has been stored, so an unset speed reads the same as a stored 0.
        return getSharedPreferences(context).getFloat(CONFIG_KEY.TUTOR_AVERAGE_SPEED.key, DEFAULT_TUTOR_AVERAGE_SPEED);
    }

    public static void setTutorAverageSpeed(Context context, float averageSpeed) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(CONFIG_KEY.TUTOR_AVERAGE_SPEED.key, averageSpeed);
        editor.commit();
    }

    public static float getTutorTraveledDistance(Context context) {
        return getSharedPreferences(context).getFloat(CONFIG_KEY.TUTOR_TRAVELED_DISTANCE.key, DEFAULT_TUTOR_TRAVELED_DISTANCE);
    }

    public static void setTutorTraveledDistance(Context context, float traveledDistance) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putFloat(CONFIG_KEY.TUTOR_TRAVELED_DISTANCE.key, traveledDistance);
        editor.commit();
    }

    public static long getTutorStartTime(Context context) {
        // Returns 0 until a start time has been stored.
        return getSharedPreferences(context).getLong(CONFIG_KEY.TUTOR_START_TIME.key, DEFAULT_TUTOR_START_TIME);
    }

    public static void setTutorStartTime(Context context, long startTime) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(CONFIG_KEY.TUTOR_START_TIME.key, startTime);
        editor.commit();
    }

    // Coordinates are stored as raw long bits to keep double precision.
    public static LatLng getTutorLastPosition(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        // An unset position reads as 0.0, 0.0, because the default is the bit pattern of 0.0.
        double lat = Double.longBitsToDouble(sharedPreferences.getLong(CONFIG_KEY.TUTOR_LAST_POSITION_LAT.key, Double.doubleToLongBits(0.0)));
        double lng = Double.longBitsToDouble(sharedPreferences.getLong(CONFIG_KEY.TUTOR_LAST_POSITION_LNG.key, Double.doubleToLongBits(0.0)));
        return new LatLng(lat, lng);
    }

    /**
     * lastPosition must be non-null. Both coordinates go into one commit, so a reader never mixes
     * the latitude of one position with the longitude of another.
     */
    public static void setTutorLastPosition(Context context, LatLng lastPosition) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        // The raw bits round-trip exactly through longBitsToDouble in the getter, so 45.123456789
        // reads back as the same double.
        editor.putLong(CONFIG_KEY.TUTOR_LAST_POSITION_LAT.key, Double.doubleToRawLongBits(lastPosition.latitude));
        editor.putLong(CONFIG_KEY.TUTOR_LAST_POSITION_LNG.key, Double.doubleToRawLongBits(lastPosition.longitude));
        editor.commit();
    }

    public static final float DEFAULT_TUTOR_AVERAGE_SPEED = 0;
    public static final long DEFAULT_TUTOR_START_TIME = 0;
    public static final float DEFAULT_TUTOR_TRAVELED_DISTANCE = 0;

    /**
     * Renaming a key string leaves earlier stored state unread, and reads fall back to their
     * defaults.
     */
    private static enum CONFIG_KEY {
        KA_STARTED("ka_started"),
        KA_PATH_ID("ka_path_id"),
        TUTOR_TRACKING_STARTED("tutor_tracking_started"),
        TUTOR_AVERAGE_SPEED("tutor_average_speed"),
        TUTOR_TRAVELED_DISTANCE("tutor_traveled_distance"),
        TUTOR_LAST_POSITION_LAT("tutor_last_position_lat"),
        TUTOR_LAST_POSITION_LNG("tutor_last_position_lng"),
        TUTOR_START_TIME("tutor_start_time");

        String key;

        private CONFIG_KEY(String key) {
            this.key = key;
        }

    }

}
