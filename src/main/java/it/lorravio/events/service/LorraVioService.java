/*
 * onCreate starts three independent loads, each through its own manager or network call, and their
 * answers may arrive in any order. Each success replaces one volatile field with the whole new
 * result and then sends its broadcast, so a receiver that reads the getter after the broadcast
 * sees the new value. Failures are only logged: the field keeps its previous value, which is empty
 * on the first load, and no broadcast is sent. Clients reach this object in process through
 * LocalBinder.
 */
package it.lorravio.events.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import it.lorravio.events.model.AreaCPolygon;
import it.lorravio.events.model.MetroLine;
import it.lorravio.events.net.ExpoNetworkService;
import it.lorravio.events.net.manager.ExpoMetroManager;
import it.lorravio.events.net.manager.ExpoPOIManager;
import it.lorravio.events.receiver.LorraVioReceiver;
import it.openreply.qmaplibrary.net.NetworkListener;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.service.QMapService;
import it.openreply.qmaplibrary.utils.Utils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The app's background service. On top of the map library's location and POI feed, it loads the
 * fair layers, the metro lines and the Area C polygon once, keeps them, and announces each with a
 * local broadcast (LorraVioReceiver actions). Receivers read the data back from the bound service.
 */
public class LorraVioService extends QMapService {

    public static final String TAG = LorraVioService.class.getSimpleName();

    /**
     * One binder for all clients; it hands out this service object directly.
     */
    private final IBinder mBinder = new LocalBinder();

    /**
     * Empty until each answer arrives, so readers never get null.
     */
    private volatile List<POI> mExpoPOIList = Collections.emptyList();
    /**
     * Holds one list of paths per metro action key, as ExpoMetroManager returns them.
     */
    private volatile Map<ExpoMetroManager.ACTIONS, List<MetroLine>> mMetroLines = Collections.emptyMap();
    private volatile List<AreaCPolygon> mAreaCPolygon = Collections.emptyList();

    public class LocalBinder extends Binder {
        public LorraVioService getService() {
            return LorraVioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs once per service creation; nothing here loads the data again later.
        loadExpoPOI();
        loadMetroLines();
        loadAreaCPolygon();
    }

    // ************* //
    // expo data     //
    // ************* //

    private void loadExpoPOI() {
        ExpoPOIManager.getInstance().executeAll(this, new ExpoPOIManager.ExpoPOIManagerCallbacks() {
            @Override
            public void onSuccess(List<POI> result, boolean allSuccess) {
                // allSuccess false means some requests failed and result holds only what arrived;
                // it still replaces the list and is broadcast.
                Utils.d(TAG, "expo POI loaded: " + result.size() + (allSuccess ? "" : " (partial)"));
                mExpoPOIList = result;
                sendLocalBroadcast(LorraVioReceiver.BROADCAST_EXPO_POI);
            }

            @Override
            public void onFailure(List<ExpoPOIManager.ACTIONS> failures) {
                Utils.d(TAG, "expo POI failures: " + failures);
            }
        });
    }

    private void loadMetroLines() {
        ExpoMetroManager.getInstance().executeAll(this, new ExpoMetroManager.ExpoMetroManagerCallbacks() {
            @Override
            public void onSuccess(Map<ExpoMetroManager.ACTIONS, List<MetroLine>> output) {
                Utils.d(TAG, "metro lines loaded: " + output.keySet());
                mMetroLines = output;
                sendLocalBroadcast(LorraVioReceiver.BROADCAST_EXPO_METRO_LINE);
            }

            @Override
            public void onFailure(List<ExpoMetroManager.ACTIONS> actionsKO) {
                Utils.d(TAG, "metro lines failures: " + actionsKO);
            }
        });
    }

    private void loadAreaCPolygon() {
        ExpoNetworkService.getInstance().getPolygonAreaC(new NetworkListener<List<AreaCPolygon>>() {
            @Override
            public void onPerformed(List<AreaCPolygon> out) {
                Utils.d(TAG, "area C polygon loaded: " + (out == null ? "null" : out.size()));
                // A null answer counts as neither success nor failure: the polygon list stays as
                // it was and nothing is sent.
                if (out != null) {
                    mAreaCPolygon = out;
                    sendLocalBroadcast(LorraVioReceiver.BROADCAST_EXPO_AREA_C);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                Utils.d(TAG, "area C polygon failure: " + throwable.getMessage());
            }

            @Override
            public void onFailed(int responseCode) {
                Utils.d(TAG, "area C polygon failure: statusCode " + responseCode);
            }
        });
    }

    private void sendLocalBroadcast(String action) {
        // The intent carries only the action; receivers read the data back through the getters.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    // ************* //
    // public access //
    // ************* //

    public List<POI> getExpoPOIList() {
        // Returns the stored list itself, not a copy.
        return mExpoPOIList;
    }

    /**
     * The fair POI whose complex id is the given one, or null.
     */
    public POI getExpoPOIbyId(String complexId) {
        // A linear scan; the for-each reads the volatile field once, so it walks one whole list
        // even if a new one is assigned meanwhile. Before the first load the list is empty, so the
        // result is null.
        for (POI poi : mExpoPOIList) {
            if (poi.getComplexId().equals(complexId)) {
                return poi;
            }
        }
        return null;
    }

    public Map<ExpoMetroManager.ACTIONS, List<MetroLine>> getMetroLines() {
        return mMetroLines;
    }

    public List<AreaCPolygon> getAreaCPolygon() {
        return mAreaCPolygon;
    }
}
