/*
 * Bridges an `Activity` and the service's local broadcasts. `onStart` registers one receiver per
 * action and `onStop` unregisters the same instances, so the two must be called in pairs. Each
 * receiver passes its event to every listener in the shared list, in the order they were added.
 * For the POI, EXPO POI, metro-line and area C actions the broadcast is only a signal: the data is
 * pulled from the bound service when it arrives. Location and network state come from the intent's
 * extras, and location-client state comes from a static on the service.
 */
package it.lorravio.events.receiver.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.receiver.LorraVioReceiver;
import it.lorravio.events.service.LorraVioService;
import it.openreply.qmaplibrary.net.model.PuntoBlu;
import it.openreply.qmaplibrary.net.model.WebcamList;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LorraVioReceiverHelper {

    public static final String TAG = LorraVioReceiverHelper.class.getSimpleName();

    /**
     * Each field is replaced by a new instance in every `onStart`, and `onStop` unregisters
     * whatever instance the field holds at that time.
     */
    private LorraVioReceiver mPOIReceiver, mLocationReceiver, mLocationConnectionReceiver, mNetworkConnectionReceiver, mEXPOListReceiver, mEXPOAreaCPolygonReceiver, mEXPOMetroLinesReceiver;

    private Activity mActivity;

    /**
     * The POI, EXPO POI, metro-line and area C receivers read from this when a broadcast arrives,
     * so it must be set by the constructor or `onServiceConnected` before those broadcasts come
     * in.
     */
    private LorraVioService mBoundedService;



    /**
     * Shared by all receivers; a listener added twice is called twice for each event, since
     * `register` does not check for duplicates.
     */
    List<OnServiceMessageReceiveListener> mOnServiceMessageReceiveListenerList;

    /**
     * Passing no listeners leaves the list empty; more can be added later through `register`.
     */
    public LorraVioReceiverHelper ( Activity activity, OnServiceMessageReceiveListener... listeners ) {
        mActivity = activity;

        mOnServiceMessageReceiveListenerList = new LinkedList<>();
        register( listeners );
    }

    /**
     * Delegates to the other constructor first, so the list exists before the service is stored.
     */
    public LorraVioReceiverHelper ( Activity activity, LorraVioService boundedService, OnServiceMessageReceiveListener... listeners ) {
        this( activity, listeners );
        mBoundedService = boundedService;
    }

    /**
     * Only replaces the reference; the receivers read the new value on their next broadcast, so
     * nothing needs re-registering.
     */
    public void onServiceConnected ( LorraVioService boundedService ) {
        mBoundedService = boundedService;
    }

    /**
     * Calling this again without `onStop` in between would overwrite the fields and leave the
     * earlier receivers registered with no way to unregister them.
     */
    public void onStart () {
        mPOIReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                // The broadcast carries no list; each listener gets whatever `getCurrentPOIList`
                // returns at this moment.
                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    l.onReceivePOIList( mBoundedService.getCurrentPOIList() );
                }
            }
        };
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mPOIReceiver, new IntentFilter( "broadcast_poi" ) );

        mLocationReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                // The location travels in the intent; if the extra is missing this is null and
                // each listener receives null.
                Location data = intent.getParcelableExtra( "location_extra" );

                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    l.onReceiveLocationUpdate( data );
                }
            }
        };
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mLocationReceiver, new IntentFilter( "location_event" ) );


        mLocationConnectionReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    // The value comes from a static on the service, not from the intent, and every
                    // listener is given the same value.
                    l.onReceiveLocationClientConnection( LorraVioService.isLocationUpdateAvailable() );
                }
            }
        };
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mLocationConnectionReceiver, new IntentFilter( "broadcast_location_client_connected" ) );

        mNetworkConnectionReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                // A broadcast without the extra is reported as disconnected, because the default
                // is false.
                boolean isConnected = intent.getBooleanExtra( LorraVioReceiver.INTENT_EXTRA_NETWORK_IS_CONNECTED, false );

                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    l.onReceiveNetworkConnectionChanges( isConnected );
                }
            }
        };
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mNetworkConnectionReceiver, new IntentFilter( LorraVioReceiver.BROADCAST_NETWORK_CONNECTION_EVENT ) );

        mEXPOListReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                Utils.d( "mEXPOListReceiver", "mEXPOListReceiver poi ricevuti" );


                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    // The service is queried once per listener, so a list that changes between
                    // calls could give listeners different contents.
                    l.onReceiveEXPOList( mBoundedService.getExpoPOIList() );
                }
            }
        };
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mEXPOListReceiver, new IntentFilter( LorraVioReceiver.BROADCAST_EXPO_POI ) );

        mEXPOMetroLinesReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                Utils.d( "mEXPOAreaCPolygonReceiver", "mEXPOMetroLinesReceiver metro line ricevuto" );

                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    l.onReceiveEXPOMetroLines( mBoundedService.getMetroLines() );
                }
            }
        };
        // Registered before the area C receiver, but the order of registration does not affect
        // which broadcast reaches which receiver.
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mEXPOMetroLinesReceiver, new IntentFilter( LorraVioReceiver.BROADCAST_EXPO_METRO_LINE ) );

        mEXPOAreaCPolygonReceiver = new LorraVioReceiver() {
            @Override
            public void onReceive ( Context context, Intent intent ) {
                super.onReceive( context, intent );

                Utils.d( "mEXPOAreaCPolygonReceiver", "mEXPOAreaCPolygonReceiver area c polygon ricevuto" );
                for ( OnServiceMessageReceiveListener l : mOnServiceMessageReceiveListenerList ) {
                    l.onReceiveEXPOAreaCPolygon( mBoundedService.getAreaCPolygon() );
                }
            }
        };
        LocalBroadcastManager.getInstance( mActivity ).registerReceiver( mEXPOAreaCPolygonReceiver, new IntentFilter( LorraVioReceiver.BROADCAST_EXPO_AREA_C ) );
    }

    /**
     * Must run after `onStart`, because it passes the instances that `onStart` stored in the
     * fields.
     */
    public void onStop () {
            /* UNREGISTER RECEIVER */
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mPOIReceiver );
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mLocationReceiver );
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mLocationConnectionReceiver );
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mNetworkConnectionReceiver );
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mEXPOListReceiver );
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mEXPOMetroLinesReceiver );
        LocalBroadcastManager.getInstance( mActivity ).unregisterReceiver( mEXPOAreaCPolygonReceiver );
    }

    /**
     * Synchronized with `unregister`; a null array is skipped, while the elements of a non-null
     * array are added as given.
     */
    public synchronized void register ( OnServiceMessageReceiveListener... listeners ) {

        if ( listeners != null ) {
            mOnServiceMessageReceiveListenerList.addAll( Arrays.asList( listeners ) );
        }
    }

    /**
     * `removeAll` drops every occurrence of each given listener, matched by `equals`, so a
     * listener registered twice goes away in one call.
     */
    public synchronized void unregister ( OnServiceMessageReceiveListener... listeners ) {

        if ( listeners != null ) {
            mOnServiceMessageReceiveListenerList.removeAll( Arrays.asList( listeners ) );
        }
    }


    /**
     * Implementers must supply every method, including the two deprecated ones, which no receiver
     * in this helper calls.
     */
    public interface OnServiceMessageReceiveListener {

        @Deprecated
        void onReceiveWebcamList ( WebcamList list );

        void onReceivePOIList ( List<POI> POIList );

        @Deprecated
        void onReceiveBluPointList ( List<PuntoBlu> bluPointList );

        void onReceiveLocationUpdate ( Location lastLocation );

        void onReceiveLocationClientConnection ( boolean isClientConnected );

        void onReceiveNetworkConnectionChanges ( boolean isConnected );

        void onReceiveEXPOList ( List<POI> POIList );

        void onReceiveEXPOAreaCPolygon ( List<AreaCPolygon> areaCPolygons );

        void onReceiveEXPOMetroLines ( Map<ExpoMetroManager.ACTIONS, List<MetroLine>> metroLines );
    }

    /**
     * Lets code holding an object reach its helper, for example to call `register` or `unregister`
     * on it.
     */
    public interface ServiceMessagePropagator {

        LorraVioReceiverHelper getReceiverHelper ();
    }
}
