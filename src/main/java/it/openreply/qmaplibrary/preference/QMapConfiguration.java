package it.openreply.qmaplibrary.preference;

import android.content.Context;
import android.content.SharedPreferences;

import it.openreply.qmaplibrary.utils.Constants;

/**
 * This class provides access to all preferences and customizations related to QMapLibrary.
 */
public class QMapConfiguration {

    // Caches
    private static float cacheKeepAliveMinDinstance;
    private static float cacheKeepAliveMinAngle;
    private static long cacheKeepAliveMinTime;
    private static long cacheMyLocationCustomMarkerRate;
    private static int cacheMyLocationCustomMarkerSpeed;
    private static long cacheLocationUpdateInterval;
    private static long cacheLocationUpdateFastestInterval;
    private static float cacheLocationUpdateDistance;
    private static long cachePOITimeInterval;
    private static long cachePOIFaultInterval;
    private static int cacheGpsMinAccuracy;

    /**
     * Marks a cache as not yet loaded. The float and long fields are compared against this int
     * after widening. A setting actually stored as -1 also matches it, so its getter re-reads
     * prefs on every call and still returns -1.
     */
    private static final int SHOULD_BE_RELOADED = -1;
    private static final String PREFERENCES_ID = "qmaplibrary_configurations";
    /**
     * Assigned only by init, so init must run before any getter or setter here.
     */
    private static SharedPreferences prefs;

    /**
     * Initializes library configurations.
     *
     * @param context Context used for SharedPreferences initialization.
     */
    public static void init(Context context) {
        // The file name is the same as in QMapConfigurationDebug, so the keys of both classes live
        // in one preferences file.
        prefs = context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
        // Drops values cached from an earlier init, so that getters read the file opened by this
        // init.
        resetCache();
    }

    /**
     * Reset cache values in order to reload them on next get calls.
     */
    public static void resetCache() {
        // Only the in-memory caches are cleared. Stored values are kept, and each getter reads its
        // value back on the next call.
        cacheMyLocationCustomMarkerRate = SHOULD_BE_RELOADED;
        cacheMyLocationCustomMarkerSpeed = SHOULD_BE_RELOADED;
        cacheKeepAliveMinDinstance = SHOULD_BE_RELOADED;
        cacheKeepAliveMinAngle = SHOULD_BE_RELOADED;
        cacheKeepAliveMinTime = SHOULD_BE_RELOADED;
        cacheLocationUpdateInterval = SHOULD_BE_RELOADED;
        cacheLocationUpdateFastestInterval = SHOULD_BE_RELOADED;
        cacheLocationUpdateDistance = SHOULD_BE_RELOADED;
        cachePOITimeInterval = SHOULD_BE_RELOADED;
        cachePOIFaultInterval = SHOULD_BE_RELOADED;
        cacheGpsMinAccuracy = SHOULD_BE_RELOADED;
    }

    /**
     * Sets the desired interval for active location updates, in milliseconds.
     * <p/>
     * The location client will actively request location updates at this rate,
     * while respecting other location client's requests for slower interval.
     *
     * @param period Location update interval.
     */
    public static void setLocationUpdateInterval(long period) {
        // The cache is updated before the write, so getters see the new value at once without
        // reading prefs.
        cacheLocationUpdateInterval = period;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CONFIG_KEY.LOCATION_UPDATE_INTERVAL.key, period);
        // commit writes synchronously, so the value is persisted when the setter returns.
        editor.commit();
    }

    /**
     * Returns the desired interval for active location updates.
     *
     * @return Active location updates interval.
     */
    public static long getLocationUpdateInterval() {
        if (cacheLocationUpdateInterval == SHOULD_BE_RELOADED) {
            // Defaults to 2000 ms when nothing has been stored.
            cacheLocationUpdateInterval = prefs.getLong(CONFIG_KEY.LOCATION_UPDATE_INTERVAL.key,
                    Constants.LOCATION_UPDATE_INTERVAL);
        }
        return cacheLocationUpdateInterval;
    }

    /**
     * Explicitly sets the fastest interval for location updates, in milliseconds.
     * <p/>
     * Sets the fastest rate for active location updates.
     * If this interval is faster than the interval at which your app needs location updates,
     * you may receive location updates at a faster interval than you need.
     * This interval is exact, and your application will never receive updates more frequently
     * than this value.
     *
     * @param period Location update fastest interval.
     */
    public static void setLocationUpdateFastestInterval(long period) {
        cacheLocationUpdateFastestInterval = period;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CONFIG_KEY.LOCATION_UPDATE_FASTEST_INTERVAL.key, period);
        editor.commit();
    }

    /**
     * Returns the fastest interval for location updates, in milliseconds.
     *
     * @return Active location fastest update interval.
     */
    public static long getLocationUpdateFastestInterval() {
        if (cacheLocationUpdateFastestInterval == SHOULD_BE_RELOADED) {
            // Defaults to 2000 ms, the same as the default update interval.
            cacheLocationUpdateFastestInterval = prefs
                    .getLong(CONFIG_KEY.LOCATION_UPDATE_FASTEST_INTERVAL.key,
                            Constants.LOCATION_UPDATE_FASTEST_INTERVAL);
        }
        return cacheLocationUpdateFastestInterval;
    }

    /**
     * Explicitly sets the minimum distance location updates, in meters.
     * <p/>
     * Sets the minimum distance travelled to request location updates.
     *
     * @param distance Minimum distance travelled to request location updates.
     */
    public static void setLocationUpdateDistance(float distance) {
        cacheLocationUpdateDistance = distance;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(CONFIG_KEY.LOCATION_UPDATE_DISTANCE.key, distance);
        editor.commit();
    }

    /**
     * Returns the minimum distance to request location updates, in meters.
     *
     * @return Minimum distance travelled to request location updates.
     */
    public static float getLocationUpdateDistance() {
        if (cacheLocationUpdateDistance == SHOULD_BE_RELOADED) {
            // Defaults to 0 m when nothing has been stored.
            cacheLocationUpdateDistance = prefs
                    .getFloat(CONFIG_KEY.LOCATION_UPDATE_DISTANCE.key, Constants.LOCATION_UPDATE_DISTANCE);
        }
        return cacheLocationUpdateDistance;
    }

    /**
     * Sets the frame rate of my location custom marker.
     *
     * @param rate Frame rate of my location custom marker.
     */
    public static void setMyLocationCustomMarkerFrameRate(long rate) {
        cacheMyLocationCustomMarkerRate = rate;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CONFIG_KEY.MY_LOCATION_CUSTOM_MARKER_FRAME_RATE.key, rate);
        editor.commit();
    }

    /**
     * Returns the frame rate of my location custom marker,
     *
     * @return Frame rate of my location custom marker.
     */
    public static long getMyLocationCustomMarkerFrameRate() {
        if (cacheMyLocationCustomMarkerRate == SHOULD_BE_RELOADED) {
            // Defaults to 32 when nothing has been stored.
            cacheMyLocationCustomMarkerRate = prefs
                    .getLong(CONFIG_KEY.MY_LOCATION_CUSTOM_MARKER_FRAME_RATE.key, Constants.MY_LOCATION_MARKER_FRAME_RATE);
        }
        return cacheMyLocationCustomMarkerRate;
    }

    /**
     * Sets the time of my location marker animation between two location updates.
     * <p/>
     * The cache is invalidated, so the next get call reloads the stored value.
     *
     * @param speed Speed of my location's marker movement between two location update.
     */
    public static void setMyLocationCustomMarkerSpeed(int speed) {
        // The new speed is not cached here. The next getter call reads back the value just
        // committed.
        cacheMyLocationCustomMarkerSpeed = SHOULD_BE_RELOADED;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CONFIG_KEY.MY_LOCATION_CUSTOM_MARKER_SPEED.key, speed);
        editor.commit();
    }

    /**
     * Returns the time of my location marker animation between two location updates.
     *
     * @return Time of my location marker animation between two location updates.
     */
    public static int getMyLocationCustomMarkerSpeed() {
        if (cacheMyLocationCustomMarkerSpeed == SHOULD_BE_RELOADED) {
            // When no speed is stored, the default is derived from the fastest interval at first
            // read. With the 2000 ms default this gives 2000 - 50 = 1950. That result is cached,
            // so a later change of the fastest interval leaves it unchanged until resetCache or a
            // speed is set.
            cacheMyLocationCustomMarkerSpeed = prefs
                    .getInt(CONFIG_KEY.MY_LOCATION_CUSTOM_MARKER_SPEED.key,
                            (int) getLocationUpdateFastestInterval() - 50);
        }
        return cacheMyLocationCustomMarkerSpeed;
    }

    /**
     * Sets in milliseconds the time interval to re-load POIs from remote resource.
     *
     * @param poiTimeInterval Time interval to re-load POI.
     */
    public static void setPOITimeInterval(long poiTimeInterval) {
        cachePOITimeInterval = poiTimeInterval;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CONFIG_KEY.POI_TIME_INTERVAL.key, poiTimeInterval);
        editor.commit();
    }

    /**
     * Returns in milliseconds the time interval to re-load POIs from remote resource.
     *
     * @return Time interval to re-load POI.
     */
    public static long getPOITimeInterval() {
        if (cachePOITimeInterval == SHOULD_BE_RELOADED) {
            // Defaults to 10 * 60 * 1000 = 600000 ms, which is ten minutes.
            cachePOITimeInterval = prefs.getLong(CONFIG_KEY.POI_TIME_INTERVAL.key, Constants.POI_TIME_INTERVAL);
        }
        return cachePOITimeInterval;
    }

    /**
     * Sets, in meters, the acceptable distance tolerance in order to send new POIs request.
     *
     * @param poiFaultInterval Acceptable distance tolerance in order to send new POIs request.
     */
    public static void setPOIFaultInterval(long poiFaultInterval) {
        cachePOIFaultInterval = poiFaultInterval;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CONFIG_KEY.POI_FAULT_INTERVAL.key, poiFaultInterval);
        editor.commit();
    }

    /**
     * Returns, in meters, the acceptable distance tolerance in order to send new POIs request.
     *
     * @return Acceptable distance tolerance in order to send new POIs request.
     */
    public static long getPOIFaultInterval() {
        if (cachePOIFaultInterval == SHOULD_BE_RELOADED) {
            // Defaults to 6 * 1000 = 6000, in meters as the setter describes.
            cachePOIFaultInterval = prefs.getLong(CONFIG_KEY.POI_FAULT_INTERVAL.key, Constants.POI_FAULT_INTERVAL);
        }
        return cachePOIFaultInterval;
    }

    /**
     * Sets the minimum gps accuracy required to permit location tracing.
     *
     * @param gpsMinAccuracy Minumum gps accuracy required to permit location tracing.
     */
    public static void setGpsMinAccuracy(int gpsMinAccuracy) {
        cacheGpsMinAccuracy = gpsMinAccuracy;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(CONFIG_KEY.GPS_MIN_ACCURACY.key, gpsMinAccuracy);
        editor.commit();
    }

    /**
     * Returns the minumum gps accuracy required to permit location tracing.
     *
     * @return Minimum gps accuracy required to permit location tracing.
     */
    public static int getGpsMinAccuracy() {
        if (cacheGpsMinAccuracy == SHOULD_BE_RELOADED) {
            // Defaults to 80 when nothing has been stored.
            cacheGpsMinAccuracy = prefs.getInt(CONFIG_KEY.GPS_MIN_ACCURACY.key, Constants.GPS_MIN_ACCURACY);
        }
        return cacheGpsMinAccuracy;
    }

    /**
     * Sets the minimum distance in order to activate Keep Alive Service, when we move from last position when
     * driver accepts or starts a new transfer or the tutor verify that transfer has been ended.
     * The value should be express in meters. The default value is  5100 meters.
     *
     * @param distance Minimum distance in order to activate Keep Alive Service.
     */
    public static void setKeepAliveMinDistance(float distance) {
        cacheKeepAliveMinDinstance = distance;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(CONFIG_KEY.KA_DISTANCE.key, distance);
        editor.commit();
    }

    /**
     * Returns the minimum distance in order to activate Keep Alive Service, if we exceeded that
     * distance from last position when driver accepts or starts a new transfer.
     * The value is expressed in meters. The default value is  5100 meters.
     *
     * @return Minimum distance in order to activate Keep Alive Service.
     */
    public static float getKeepAliveMinDistance() {
        if (cacheKeepAliveMinDinstance == SHOULD_BE_RELOADED) {
            // Falls back to the public default constant, so callers can compare against
            // DEFAULT_KEEP_ALIVE_MIN_DISTANCE.
            cacheKeepAliveMinDinstance = prefs.getFloat(CONFIG_KEY.KA_DISTANCE.key,
                    DEFAULT_KEEP_ALIVE_MIN_DISTANCE);
        }
        return cacheKeepAliveMinDinstance;
    }

    /**
     * Sets the minimun rotation angle in order to activate Keep Alive Service, if we exceeded that angle
     * over the minimum serviced time (see setKeepAliveMinTime(long millis)), the value is expressed
     * in degrees and the default value is 60 degrees.
     *
     * @param angle Minimun rotation angle in order to activate Keep Alive Service.
     */
    public static void setKeepAliveMinAngle(float angle) {
        cacheKeepAliveMinAngle = angle;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(CONFIG_KEY.KA_ANGLE.key, angle);
        editor.commit();
    }

    /**
     * Returns the minimun rotation angle in order to activate Keep Alive Service, if we exceeded that angle
     * over the minimum serviced time (see setKeepAliveMinTime(long millis)), the value is expressed
     * in degrees and the default value is 60 degrees.
     *
     * @return Minimun rotation angle in order to activate Keep Alive Service.
     */
    public static float getKeepAliveMinAngle() {
        if (cacheKeepAliveMinAngle == SHOULD_BE_RELOADED) {
            cacheKeepAliveMinAngle = prefs.getFloat(CONFIG_KEY.KA_ANGLE.key,
                    DEFAULT_KEEP_ALIVE_MIN_ANGLE);
        }
        return cacheKeepAliveMinAngle;
    }

    /**
     * Sets the minimum serviced time, in milliseconds, for Keep Alive Service after that distance,
     * in meters, has been exceeded , starting from the last saved user position (see
     * setKeepAliveMinDistance(float distance)) the value is expressed, in milliseconds and the default is
     * 30000 milliseconds.
     *
     * @param millis Minimum serviced time, in milliseconds, for Keep Alive Service.
     */
    public static void setKeepAliveMinTime(long millis) {
        cacheKeepAliveMinTime = millis;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(CONFIG_KEY.KA_TIME.key, millis);
        editor.commit();
    }

    /**
     * Returns the minimum serviced time, in milliseconds, for Keep Alive Service after that distance,
     * in meters, has been exceeded , starting from the last saved user position (see
     * setKeepAliveMinDistance(float distance)) the value is expressed, in milliseconds and the default is
     * 30000 milliseconds.
     *
     * @return Minimum serviced time, in milliseconds, for Keep Alive Service after that distance,
     * in meters, has been exceeded , starting from the last saved user position.
     */
    public static long getKeepAliveMinTime() {
        if (cacheKeepAliveMinTime == SHOULD_BE_RELOADED) {
            cacheKeepAliveMinTime = prefs.getLong(CONFIG_KEY.KA_TIME.key,
                    DEFAULT_KEEP_ALIVE_MIN_TIME);
        }
        return cacheKeepAliveMinTime;
    }

    //Defaults
    public static final float DEFAULT_KEEP_ALIVE_MIN_DISTANCE = 5100.0f;
    public static final float DEFAULT_KEEP_ALIVE_MIN_ANGLE = 60.0f;
    public static final long DEFAULT_KEEP_ALIVE_MIN_TIME = 30000;

    /**
     * These strings are the names persisted on disk. Renaming one leaves the previously stored
     * value unread, and its getter falls back to the default. They must also stay distinct from
     * the keys in QMapConfigurationDebug, which share this file.
     */
    private static enum CONFIG_KEY {
        KA_DISTANCE("ka_distance_key"),
        KA_ANGLE("ka_angle_key"),
        KA_TIME("ka_time_key"),
        POI_TIME_INTERVAL("poi_time_interval"),
        POI_FAULT_INTERVAL("poi_fault_interval"),
        GPS_MIN_ACCURACY("gps_min_accuracy"),
        LOCATION_UPDATE_INTERVAL("location_update_interval"),
        LOCATION_UPDATE_FASTEST_INTERVAL("location_update_fastest_interval"),
        LOCATION_UPDATE_DISTANCE("location_update_distance"),
        MY_LOCATION_CUSTOM_MARKER_FRAME_RATE("my_location_custom_marker_frame_rate"),
        MY_LOCATION_CUSTOM_MARKER_SPEED("my_location_custom_marker_speed");

        String key;

        private CONFIG_KEY(String key) {
            this.key = key;
        }

    }

}
