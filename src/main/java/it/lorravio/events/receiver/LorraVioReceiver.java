/*
 * Holds the local-broadcast action names and the network-state extra key used across the app, and
 * gives subclasses an `onReceive` with an empty body, so their `super.onReceive` calls do nothing.
 */
package it.lorravio.events.receiver;

import android.content.Context;
import android.content.Intent;

import it.openreply.qmaplibrary.receiver.QMapReceiver;

public abstract class LorraVioReceiver extends QMapReceiver {

    public final static String TAG = LorraVioReceiver.class.getSimpleName();

    /**
     * Action and boolean extra key for the network-state broadcast that `NetworkStateReceiver`
     * sends and the helper's network receiver reads.
     */
    public static final String BROADCAST_NETWORK_CONNECTION_EVENT = "broadcast_network_connection_event";
    public static final String INTENT_EXTRA_NETWORK_IS_CONNECTED = "intent_extra_is_connected";

    public static final String BROADCAST_EXPO_POI = "broadcast_expo_poi";
    public static final String BROADCAST_EXPO_AREA_C = "broadcast_expo_area_c";
    public static final String BROADCAST_EXPO_METRO_LINE = "broadcast_expo_metro_line";

    /**
     * This overrides the parent's `onReceive`, so the parent's behaviour is not run.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
