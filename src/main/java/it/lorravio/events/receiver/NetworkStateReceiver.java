/*
 * Turns a connectivity broadcast into an in-app one. On each call it asks `Utils.isConnected` for
 * the current state, then sends it under `BROADCAST_NETWORK_CONNECTION_EVENT` through
 * `LocalBroadcastManager`, where `LorraVioReceiverHelper` picks it up.
 */
package it.lorravio.events.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import it.open.androidlab.util.Utils;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive( Context context, Intent intent ) {

        // The state is read fresh here and not taken from the incoming intent, so whatever extras
        // the trigger carries make no difference to the value sent.
        boolean isConnected = Utils.isConnected( context );
        Log.d( "Inetify", "isConnected: " + isConnected );
        Intent connectionIntent = new Intent( LorraVioReceiver.BROADCAST_NETWORK_CONNECTION_EVENT );
        connectionIntent.putExtra( LorraVioReceiver.INTENT_EXTRA_NETWORK_IS_CONNECTED, isConnected );
        // A local broadcast reaches only receivers registered with `LocalBroadcastManager` in this
        // process, such as the helper's network receiver.
        LocalBroadcastManager.getInstance( context ).sendBroadcast( connectionIntent );
    }
}
