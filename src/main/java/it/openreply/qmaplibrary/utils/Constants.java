/*
 * Collects the library's shared settings: endpoint address templates, geocoding response values,
 * POI type names, timing, zoom and location parameters, and enums that wrap remote status codes
 * and route types with an is() check. All members are static and the class is abstract, so it is
 * read without being instantiated.
 */
package it.openreply.qmaplibrary.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public abstract class Constants {

    public static final boolean DEV_VARIANT_ENABLED = false;

    public static final boolean FINALIZED = true;

    /***
     * SERVERS
     */
    public static final String URL_SERVER_NEW_API = "http://api.service-backend.example/";
    /**
     * Strings built only from literals and other such constants are compile-time constants, and
     * Java inlines their values into calling classes, so editing one means recompiling those
     * callers too.
     */
    public static final String URL_SERVER_DEV = "http://dev.service-backend.example/";

    /**
     * Because this is private, outside code reaches this prefix only through URL_SERVER_GEOCODING.
     */
    private final static String URL_SERVER_GEOCODING_GOOGLE = "https://maps.googleapis.com/maps/";

    /***
     * LOCALIZATION
     */
    public static final int GPS_MIN_ACCURACY = 80;

    /***
     * SPEED LIMITS
     */
    public static final int MAX_SPEED_VARIATION_PERCENTAGE_ADMITTED = 30;

    /***
     * MONITOR LIST
     */
    public static final String URL_MONITOR_LIST = "https://dl.dropboxusercontent.com/u/00000000/monitoringList";

    /***
     * GEOCODING
     */

    public static final String URL_SERVER_GEOCODING = URL_SERVER_GEOCODING_GOOGLE;

    /**
     * The query already opens with '?' and a first parameter, so callers must join any further
     * parameters with '&'.
     */
    public static final String URL_GET_GEOCODING_REVERSE = URL_SERVER_GEOCODING + "api/geocode/json?" + "language=it";
    public static final String URL_GET_GEOCODING_BY_ADDRESS = URL_SERVER_GEOCODING + "api/geocode/json?" + "components=country:IT&language=it";
    /**
     * As declared, this holds exactly the same text as URL_GET_GEOCODING_BY_ADDRESS.
     */
    public static final String URL_GET_GEOCODING_BY_ADDRESS_AND_BBOX = URL_SERVER_GEOCODING + "api/geocode/json?" + "components=country:IT&language=it";

    /**
     * Match status values returned in Google Geocoding API responses.
     */
    public static final String GEOCODING_OK = "OK";
    public static final String GEOCODING_ZERO_RESULTS = "ZERO_RESULTS";

    /**
     * Address component type names as they appear in Geocoding API results.
     */
    public static final String GEOCODING_ADDRESS_COMPONENT_STREET_NUMBER = "street_number";
    public static final String GEOCODING_ADDRESS_COMPONENT_ROUTE = "route";
    public static final String GEOCODING_ADDRESS_COMPONENT_LOCALITY = "locality";
    public static final String GEOCODING_ADDRESS_COMPONENT_ADMINISTRATIVE = "administrative_area_level_3";


    //POI
    public static final String URL_GET_POI = URL_SERVER_NEW_API + "api/pois";

    /**
     * POI type names. The three blue point values start with a capital letter while the others are
     * all lower case, so any exact comparison must keep that case.
     */
    public static final String POI_TYPE_TUTOR = "tutor";
    public static final String POI_TYPE_EVENT = "event";
    public static final String POI_TYPE_WEBCAM = "webcam";
    public static final String POI_TYPE_AUTOVELOX = "autovelox";
    public static final String POI_TYPE_AUTOVELOX_FIXED = "autovelox_fisso";
    public static final String POI_TYPE_INTERSECTION = "intersection";
    public static final String POI_TYPE_ALERT = "alert";
    public static final String POI_TYPE_SERVICE_AREA = "service_area";
    public static final String POI_TYPE_TOLLBOOTH = "tollbooth";
    public static final String POI_TYPE_ENTRY_EXIT = "entry_exit";
    public static final String POI_TYPE_BLUE_POINT_MIXED = "Mixed";
    public static final String POI_TYPE_BLUE_POINT = "Standard";
    public static final String POI_TYPE_BLUE_POINT_EXPRESS = "Express";
    public static final String POI_TYPE_LOCAL = "local";


    //POI HIGHWAY
    public static final String URL_WEBCAM_LIST = "http://www2.roadinfo-provider.example/BWA/lorravio/getTelecamere?cAmb=BAU";
    /**
     * Each template has one %s slot, to be filled with an id through String.format or similar.
     */
    public static final String URL_WEBCAM_DETAIL = "https://www2.roadinfo-provider.example/BWA/lorravio/getDettTelecamera?id=%s";
    public static final String URL_SERVICE_AREA_DETAIL = "https://www2.roadinfo-provider.example/BWA/lorravio/getDettAds?id=%s";
    public static final String URL_FUEL_PRICE = "https://www2.roadinfo-provider.example/BWA/lorravio/getStation?id=%s";
    public static final String URL_PUNTI_BLU_LIST = "https://www2.roadinfo-provider.example/BWA/lorravio/getPuntiBlu";
    public static final String URL_PUNTI_BLU_DETAIL = "https://www2.roadinfo-provider.example/BWA/lorravio/getDettPuntiBlu?id=%s";


    /***
     * Route
     */
    public static final String URL_ROUTE_CREATE = URL_SERVER_NEW_API + "api/path/create";
    public static final String URL_ROUTE_CREATEGPX = URL_SERVER_NEW_API + "api/path/creategpx";
    /**
     * The save, delete and load templates each take one %s argument, while create and creategpx
     * take none.
     */
    public static final String URL_ROUTE_SAVE = URL_SERVER_NEW_API + "api/path/save/%s";
    public static final String URL_ROUTE_DELETE = URL_SERVER_NEW_API + "api/path/delete/%s";
    public static final String URL_ROUTE_LOAD = URL_SERVER_NEW_API + "api/path/load/%s";

    /***
     * Reminder
     */
    public static final String URL_GET_REMINDER_LIST = URL_SERVER_NEW_API + "api/reminder/list/%s/%s";
    /**
     * URL_GET_REMINDER_LIST above and URL_POST_UPDATE_REMINDER below take two %s arguments, in
     * order; the other reminder templates take one.
     */
    public static final String URL_GET_RESET_TOKEN = URL_SERVER_NEW_API + "api/reminder/reset/%s";
    public static final String URL_POST_INIT_PUSH = URL_SERVER_NEW_API + "api/reminder/init/%s";
    public static final String URL_POST_INSERT_REMINDER = URL_SERVER_NEW_API + "api/reminder/add/%s";
    public static final String URL_POST_UPDATE_REMINDER = URL_SERVER_NEW_API + "api/reminder/update/%s/%s";
    public static final String URL_POST_DELETE_REMINDER = URL_SERVER_NEW_API + "api/reminder/delete/%s";
    public static final String URL_POST_UPDATE_TOKEN = URL_SERVER_NEW_API + "api/reminder/token/update/%s";

    /***
     * GPS tracking
     */
    public static final String URL_TRACK_GPS = URL_SERVER_NEW_API + "api/gps";

    /***
     * Route
     */
    public static final int REMOTE_SUCCESS = 0;

    /**
     * Maps each route outcome to its numeric remote code. SUCCESSFUL reuses REMOTE_SUCCESS, so the
     * two cannot drift apart.
     */
    public enum ROUTE_STATUS {
        SUCCESSFUL(REMOTE_SUCCESS),
        UNKNOWN_SERVER_ERROR(1),
        INVALID_PARAMETER(2),
        PARAMETER_OUT_OF_RANGE(3),
        REQUIRED_PARAMETER_MISSING(4),
        SERVICE_UNAVAILABLE(5),
        ROUTE_IS_BLOCKED(202),
        DB_CORRUPTED(205),
        DB_IS_NOT_OPEN(206),
        NO_ROUTE(207),
        INVALID_START_POINT(208),
        INVALID_END_POINT(209),
        START_AND_END_POINT_ARE_EQUAL(210);

        public int status;

        ROUTE_STATUS(int status) {
            this.status = status;
        }

        /**
         * Tests a raw code against this constant, e.g. ROUTE_IS_BLOCKED.is(202) is true and
         * is(200) is false.
         */
        public boolean is(int status) {
            return this.status == status;
        }
    }

    public enum ROUTE_TYPE {

        ROUTING("ROUTING"),
        MATCHING("MATCHING");


        public String type;

        ROUTE_TYPE(String type) {
            this.type = type;
        }

        /**
         * type is never null, so a null argument gives false rather than an exception. The match
         * is case-sensitive, so "routing" does not match ROUTING.
         */
        public boolean is(String type) {
            return this.type.equals(type);
        }

    }

    /***
     * POI FAULT AND INTERVALS
     */

    public static final long POI_FAULT_INTERVAL = 6000L;
    public static final long POI_TIME_INTERVAL = 600000L;

    /**
     * Held as text, unlike the numeric ZOOM_ values.
     */
    public static final String ALL_POI_ZOOM = "16";

    public static final float MAX_METERS_TO_ANIMATE = 1500;

    /***
     * KEEP ALIVE
     */
    public static final String URL_KEEPALIVE = URL_SERVER_NEW_API + "api/keepalive";

    /**
     * Pairs two numeric codes with names; is() compares a raw code the same way ROUTE_STATUS.is
     * does.
     */
    public enum KEEPALIVE_STATUS {
        SUCCESSFUL(200),
        IS_NOT_ON_PATH(204);

        public int status;

        KEEPALIVE_STATUS(int status) {
            this.status = status;
        }

        public boolean is(int status) {
            return this.status == status;
        }
    }

    public static final int MIN_LOCATION_TO_PERMIT_KEEP_ALIVE = 4;
    public static final int MAX_LOCATIONS_TO_PERFORM_KEEPALIVE = 15;

    /***
     * SMOOTH MY MARKER
     */
    public static final int MY_LOCATION_MARKER_FRAME_RATE = 32;

    /***
     * TRAFFIC INTERRUPTION & DELAY
     */

    public static final int MAX_CONSIDERED_LOCATION_TO_CALCULATE_CUSTOM_SPEED = 4;
    public static final long TRAFFIC_REFRESH_INTERVAL = 180000L;

    /**
     * The update interval and the fastest interval hold the same value.
     */
    public final static long LOCATION_UPDATE_INTERVAL = 2000;
    public final static long LOCATION_UPDATE_FASTEST_INTERVAL = 2000;
    public final static float LOCATION_UPDATE_DISTANCE = 0;

    /**
     * Three distinct traffic levels in ascending numeric order.
     */
    public static final int TRAFFIC_SLOW = 1;
    public static final int TRAFFIC_CONGESTED = 2;
    public static final int TRAFFIC_BLOCKED = 3;

    /***
     * MAP
     */
    public static final int ZOOM_MIN = 6;
    /**
     * As declared, ZOOM_NO_CLUSTER is one above ZOOM_MAX_CLUSTER, and both lie between ZOOM_MIN
     * and ZOOM_MAX.
     */
    public static final int ZOOM_MAX = 17;
    public static final int ZOOM_MAX_CLUSTER = 15;
    public static final int ZOOM_NO_CLUSTER = 16;

    public static final boolean TEST_GOOGLE_MAPS_TILES_ENABLED = false;
    public static final boolean TILES_DPI_RECOGNITION_ENABLED = true;

    /**
     * Built from the southwest corner then the northeast corner, the order LatLngBounds expects,
     * with the southwest latitude not above the northeast latitude.
     */
    public static final LatLngBounds ITALY_BOUNDS = new LatLngBounds(new LatLng(36.47, 6.50), new LatLng(47.21, 18.61));
    public static final LatLng POSITION_DEFAULT = new LatLng(41.9100711, 12.5359979);

    // Declared after ITALY_BOUNDS so that it is already initialized
    public static final String ALL_POI_SOUTH_WEST = ITALY_BOUNDS.southwest.longitude + "," + ITALY_BOUNDS.southwest.latitude;
    /**
     * Both strings put longitude before latitude; with the corners above, Double.toString gives
     * "6.5,36.47" for the southwest and "18.61,47.21" here. Unlike the literal-only strings, these
     * are computed when the class initializes.
     */
    public static final String ALL_POI_NORTH_EAST = ITALY_BOUNDS.northeast.longitude + "," + ITALY_BOUNDS.northeast.latitude;
}
