/*
 * Holds the intent action names and extra keys used by this library's broadcasts, on an abstract
 * BroadcastReceiver that subclasses extend by supplying onReceive.
 */
package it.openreply.qmaplibrary.receiver;

import android.content.BroadcastReceiver;

public abstract class QMapReceiver extends BroadcastReceiver {

    public final static String BROADCAST_LOCATION_CLIENT_CONNECTION_EVENT = "broadcast_location_client_connected";

    public final static String BROADCAST_LOCATION = "location_event";
    public final static String INTENT_LOCATION_EXTRA = "location_extra";

    public final static String BROADCAST_POI = "broadcast_poi";
    public final static String INTENT_POI_EXTRA = "intent_poi_extra";

    public final static String BROADCAST_LAST_POI = "broadcast_last_poi";

    /**
     * The action string's value differs from this constant's name, and receivers match on the
     * value, so code should use the constant rather than retype the string.
     */
    public final static String BROADCAST_KEEP_ALIVE_UPDATE = "broadcast_travel_poi";
    public final static String EXTRA_TRAVEL_POI_NO_SYNC = "extra_travel_poi_failure";

    public final static String BROADCAST_BLU_POINT_LIST = "blu_point_list";
    public final static String BROADCAST_WEBCAM_LIST = "broadcast_webcam";

}
