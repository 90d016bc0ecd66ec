/*
 * Runs a long-lived Android service that keeps a location client alive, filters and enriches each
 * fix, and drives two network loops: a timed point-of-interest download and a travel keep-alive
 * upload. onCreate restores the saved state, then connects the location client. onConnected then
 * requests fixes, which arrive in onLocationChanged. While a travel is started and the app is in
 * the foreground, accumulated fixes are sent as a keep-alive once enough time and movement have
 * passed. Results are kept in fields read through public getters, and each change is announced
 * with a local broadcast. Static fields hold the client, last fix and fix stack, so static getters
 * work without a bound instance.
 */
package it.openreply.qmaplibrary.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.QMapApplication;
import it.openreply.qmaplibrary.handler.AppStateHandler;
import it.openreply.qmaplibrary.net.NetworkService;
import it.openreply.qmaplibrary.net.model.CooInjectorBean;
import it.openreply.qmaplibrary.net.model.Highway;
import it.openreply.qmaplibrary.net.model.KeepAliveBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.net.task.GetPOITask;
import it.openreply.qmaplibrary.net.task.PostKeepAliveTask;
import it.openreply.qmaplibrary.preference.QMapConfiguration;
import it.openreply.qmaplibrary.preference.QMapServiceState;
import it.openreply.qmaplibrary.receiver.QMapReceiver;
import it.openreply.qmaplibrary.utils.Constants;
import it.openreply.qmaplibrary.utils.QMapUtils;
import it.openreply.qmaplibrary.utils.SizedStack;
import it.openreply.qmaplibrary.utils.StringEncoder;
import it.openreply.qmaplibrary.utils.Utils;

import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class QMapService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String INTENT_KEY_SERVICE_ACTION = "intent_key_service_action";
    public static final String TAG = QMapService.class.getSimpleName();

    /**
     * Static so the static helpers isLocationUpdateAvailable and getLastLocation can reach the
     * client; it stays null when Google Play services is reported unavailable.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Most recent accepted, enriched fix, shared with static callers; getLastLocation fills it
     * from the fused provider when still null.
     */
    private static Location mLastLocation;

    public final static String MEMORY_STORED_CURRENT_POI_LIST_DATA_KEY = "memory_stored_current_poi_list_data_key";
    public final static String MEMORY_STORED_CURRENT_POI_LIST_LAST_TIMESTAMP_KEY = "memory_stored_current_poi_list_last_timestamp_key";
    /**
     * Milliseconds used both as the reconnect delay and as the period of the location-availability
     * poll.
     */
    private static final long TIME_BW_GOOGLE_PLAY_CONNECTION_RETRY = 3000;
    /**
     * Latest downloaded POI list, restored from the application memory store in onCreate and saved
     * back in saveState.
     */
    private List<POI> mCurrentPOIList;
    /**
     * Wall-clock millis of the last successful POI download; 0 means none, which makes the first
     * POI run start at once.
     */
    private long mCurrentPOIListLastTimestamp;

    /**
     * Start of the current keep-alive window in millis; 0 means no window is open yet.
     */
    private long mCurrentKeepAliveTime;
    /**
     * Holds at most LOCATION_STACK_SIZE accepted fixes, fed in onLocationChanged and read to
     * derive speed and bearing.
     */
    private static SizedStack<Location> mLastLocationsStack;
    /**
     * Fixes collected since the last keep-alive was sent; filled only while a travel is started
     * and cleared after each send.
     */
    protected static LinkedList<Location> mLocationTravelList;
    /**
     * POIs returned by the last keep-alive, reordered by distance from the last position.
     */
    private List<POI> mCurrentKeepAlivePOIList;
    /**
     * Subset of the keep-alive POIs that QMapUtils reports as traversed by the current travel
     * fixes.
     */
    private List<POI> mLastKeepAliveTraversedPOIList;
    /**
     * Last keep-alive response; null outside a travel or before the first response, which makes
     * isOnHighway and isOnPath false.
     */
    private KeepAliveBean mKeepAliveBean;


    private Timer mPOITimer;
    private Timer mLocationUpdateAvailableTimer;
    private Timer mConnectionRetryTimer;
    /**
     * Repeat period of the POI timer, read from QMapConfiguration in onCreate.
     */
    private static long POI_TIME_INTERVAL;
    /**
     * Pause before retrying a failed POI download.
     */
    private static long POI_FAULT_INTERVAL;
    /**
     * Accuracy threshold: fixes with accuracy at or above it are dropped in onLocationChanged.
     */
    private static float GPS_MIN_ACCURACY;
    /**
     * Keeps a timer tick from starting a POI download while one is still in flight.
     */
    private boolean mIsGetPOIExecuting;

    /**
     * Capacity of the fix stack and the minimum travel-list size for sending travel fixes
     * themselves in a keep-alive.
     */
    private static final int LOCATION_STACK_SIZE = 20;

    protected String mCurrentPathId;
    protected boolean mIsTravelStarted;
    /**
     * One-shot flag, consumed by the next isKeepAliveExpired call to force a send.
     */
    private boolean mForceKeepAliveExpiration;
    /**
     * Last availability result broadcast by the poll timer; starts false, so the first available
     * result triggers a broadcast.
     */
    protected boolean mLastLocationUpdateAvailableValue;

    /**
     * Tutor fields track the average speed over a stretch: start time, summed distance in metres
     * and the last position used.
     */
    protected boolean mIsTutorTrackingStarted;
    private long mTutorStartTime;
    private float mTutorAverageSpeed;
    private LatLng mTutorLastPosition;
    private float mTutorCurrentTraveledDistance;
    /**
     * Fallback speed in m/s, reused when a fix carries no speed and none can be computed.
     */
    private static float mLastSpeed;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Binder handed to in-process clients so they can call the service's public methods directly.
     */
    public class LocalBinder extends Binder {
        public QMapService getService() {
            // Return this instance of QMapService so clients can call public methods
            return QMapService.this;
        }
    }

    /**
     * Hook for subclasses: returning true stops the service on a fix received while the app is in
     * background and no travel runs.
     */
    protected boolean isBackgroundDisabledWhenNotInTravel() {
        return false;
    }

    private void stopForBackground() {
        // Removes the notification, then ends the service, which leads to onDestroy.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The stop check runs before any filtering, so a stopping service does not process the
        // fix.
        if (isBackgroundDisabledWhenNotInTravel() && !AppStateHandler.isApplicationInForeground() && !mIsTravelStarted) {
            stopForBackground();
        } else {
            if (location != null) {
                // Filters out imprecise fixes; with a threshold of 50, accuracy 50 is rejected and
                // 49.9 accepted.
                if (location.getAccuracy() >= GPS_MIN_ACCURACY) {
                    Utils.d(TAG, "location accuracy too low: " + location.getAccuracy());
                } else {
                    // Speed and bearing are filled before the fix joins the stack, so they are
                    // derived from earlier fixes only.
                    fixLocationInformations(location);
                    mLastLocationsStack.add(location);
                    mLastLocation = location;
                    if (mIsTravelStarted) {
                        Utils.d(TAG, "in travel: [currentPathId: " + mCurrentPathId + "] - [" + location + "]");

                        mLocationTravelList.add(location);

                        // Keep-alive traffic is only produced in foreground; in background travel
                        // fixes still pile up for the next foreground check.
                        if (AppStateHandler.isApplicationInForeground()) {
                            if (isKeepAliveExpired(mLocationTravelList)) {
                                Utils.hardLog("KA - keep alive expired! ########################################################");
                                List<Location> locationListForKeepalive;
                                // A short travel list is too thin to describe the path, so the
                                // recent fix stack is sent instead; with 5 travel fixes and a size
                                // of 20 the stack is used.
                                if (mLocationTravelList.size() < LOCATION_STACK_SIZE) {
                                    Utils.d(TAG, "KA -  mLocationTravelList.size() not compliant at ka expiration");
                                    locationListForKeepalive = Utils.getLastElements(mLastLocationsStack, Constants.MAX_LOCATIONS_TO_PERFORM_KEEPALIVE);
                                } else {
                                    locationListForKeepalive = Utils.getLastElements(mLocationTravelList, Constants.MAX_LOCATIONS_TO_PERFORM_KEEPALIVE);
                                }
                                executeKeepAliveWithCurrentPath(QMapUtils.getCooPointListFromLocationList(locationListForKeepalive));
                                // Clearing starts a fresh window of movement for the next expiry
                                // test.
                                mLocationTravelList.clear();
                            } else {
                                // keep track of the keep alive POIs already traversed
                                mLastKeepAliveTraversedPOIList = QMapUtils.filterAndReturnTraversed(mCurrentKeepAlivePOIList, mLocationTravelList);
                            }
                        }
                    } else {
                        Utils.d(TAG, "NOT in travel: [currentPathId: " + mCurrentPathId + "] - [" + location + "]");
                    }

                    if (mIsTutorTrackingStarted) {
                        // Only called after the new fix was stored, so getLastPosition inside it
                        // sees this fix.
                        calculateTutorData();
                    }

                    // Receivers get the enriched fix as a parcelable extra.
                    Intent locationIntent = new Intent(QMapReceiver.BROADCAST_LOCATION);
                    locationIntent.putExtra(QMapReceiver.INTENT_LOCATION_EXTRA, location);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(locationIntent);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Configuration is read first because later steps and the static helpers depend on these
        // values.
        POI_TIME_INTERVAL = QMapConfiguration.getPOITimeInterval();
        POI_FAULT_INTERVAL = QMapConfiguration.getPOIFaultInterval();
        GPS_MIN_ACCURACY = QMapConfiguration.getGpsMinAccuracy();

        // restore memory stored data
        mCurrentPOIList = (List<POI>) QMapApplication.self().getData(MEMORY_STORED_CURRENT_POI_LIST_DATA_KEY, true);
        // Nothing stored yet gives an empty list, so getters never see null at start.
        if (mCurrentPOIList == null) {
            mCurrentPOIList = new LinkedList<>();
        }
        Object currentPOIListLastTimestamp = QMapApplication.self().getData(MEMORY_STORED_CURRENT_POI_LIST_LAST_TIMESTAMP_KEY, true);
        if (currentPOIListLastTimestamp != null) {
            mCurrentPOIListLastTimestamp = (Long) currentPOIListLastTimestamp;
        }

        mCurrentKeepAlivePOIList = new LinkedList<>();
        mLastKeepAliveTraversedPOIList = new LinkedList<>();

        mLastLocationsStack = new SizedStack<>(LOCATION_STACK_SIZE);
        mLocationTravelList = new LinkedList<>();

        // State is restored before the client connects, so onConnected sees a travel that was
        // running and resumes it.
        restoreState();
        registerReceivers();
        initLocationClient();
        // Uses the restored timestamp, so a restart waits only the rest of the interval.
        initPOISchedule();
    }

    @Override
    public void onDestroy() {
        Utils.d(TAG, "service destroyed");
        // Any exception in these steps is logged and dropped so super.onDestroy still runs;
        // saveState comes first so the state is stored before teardown steps can fail.
        try {
            saveState();
            unregisterReceivers();
            stopTimers();
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            Utils.d(TAG, e.getMessage());

        }
        super.onDestroy();
    }

    // *************** //
    // service methods //
    // *************** //

    protected void stopTimers() {
        // cancel stops future runs and purge drops the cancelled tasks from the timer queue.
        if (mPOITimer != null) {
            mPOITimer.cancel();
            mPOITimer.purge();
        }
        if (mLocationUpdateAvailableTimer != null) {
            mLocationUpdateAvailableTimer.cancel();
            mLocationUpdateAvailableTimer.purge();
        }
        if (mConnectionRetryTimer != null) {
            // Only cancels a reconnect still pending; one that has already run cancelled itself.
            mConnectionRetryTimer.cancel();
        }
    }

    /**
     * Empty hook for subclasses; called in onCreate and paired with unregisterReceivers in
     * onDestroy.
     */
    protected void registerReceivers() {

    }

    protected void unregisterReceivers() {

    }

    /**
     * Writes the travel and tutor fields to QMapServiceState and the POI list and its timestamp to
     * the application memory store; restoreState and onCreate read the same keys back.
     */
    protected void saveState() {
        QMapServiceState.setKeepAliveStarted(this.getApplicationContext(), mIsTravelStarted);
        QMapServiceState.setCurrentPathId(this.getApplicationContext(), mCurrentPathId);
        QMapServiceState.setTutorAverageSpeedTrackingStarted(this.getApplicationContext(), mIsTutorTrackingStarted);
        QMapServiceState.setTutorAverageSpeed(this.getApplicationContext(), mTutorAverageSpeed);
        // No position is stored while tracking has none, i.e. stopped or started without a fix.
        if (mTutorLastPosition != null) {
            QMapServiceState.setTutorLastPosition(this.getApplicationContext(), mTutorLastPosition);
        }
        QMapServiceState.setTutorStartTime(this.getApplicationContext(), mTutorStartTime);
        QMapServiceState.setTutorTraveledDistance(this.getApplicationContext(), mTutorCurrentTraveledDistance);

        // SAVE
        QMapApplication.self().saveData(MEMORY_STORED_CURRENT_POI_LIST_DATA_KEY, mCurrentPOIList);
        QMapApplication.self().saveData(MEMORY_STORED_CURRENT_POI_LIST_LAST_TIMESTAMP_KEY, mCurrentPOIListLastTimestamp);
    }

    /**
     * Reverse of the first part of saveState; POI data is restored separately in onCreate.
     */
    protected void restoreState() {
        mIsTravelStarted = QMapServiceState.isKeepAliveStarted(this.getApplicationContext());
        mCurrentPathId = QMapServiceState.getCurrentPathId(this.getApplicationContext());
        mIsTutorTrackingStarted = QMapServiceState.isTutorAverageSpeedTrackingStarted(this.getApplicationContext());
        mTutorAverageSpeed = QMapServiceState.getTutorAverageSpeed(this.getApplicationContext());
        mTutorLastPosition = QMapServiceState.getTutorLastPosition(this.getApplicationContext());
        mTutorStartTime = QMapServiceState.getTutorStartTime(this.getApplicationContext());
        mTutorCurrentTraveledDistance = QMapServiceState.getTutorTraveledDistance(this.getApplicationContext());
    }

    /**
     * Initialization.
     */
    private void initLocationClient() {
        // Checked each time, since the reconnect timers call this method again to build a fresh
        // client.
        int resp = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // On any other result no new client is built and no location updates are requested.
        if (resp == ConnectionResult.SUCCESS) {
            // Create an instance of GoogleAPIClient.
            mGoogleApiClient = new GoogleApiClient.Builder(this).
                    addApi(LocationServices.API).
                    addConnectionCallbacks(this).
                    addOnConnectionFailedListener(this).
                    build();
            // Connection is asynchronous: the result arrives in onConnected or onConnectionFailed.
            mGoogleApiClient.connect();
        } else {
            Utils.d(TAG, "GooglePlayServicesUtil err code: " + resp);
        }
    }

    private void initPOISchedule() {
        // Any earlier POI timer is stopped so only one download schedule runs.
        if (mPOITimer != null) {
            mPOITimer.cancel();
            mPOITimer.purge();
        }
        // Fixed-delay schedule: the first run waits the time left of the interval, then repeats
        // every POI_TIME_INTERVAL.
        mPOITimer = new Timer();
        mPOITimer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   executeGetPOI();
                               }
                           },
                calculateWaitDeltaTime(mCurrentPOIListLastTimestamp, POI_TIME_INTERVAL), POI_TIME_INTERVAL
        );
    }

    /**
     * Needs a connected client, so it is only called from onConnected.
     */
    private void initLocationSchedule() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(QMapConfiguration.getLocationUpdateInterval());
        locationRequest.setFastestInterval(QMapConfiguration.getLocationUpdateFastestInterval());
        locationRequest.setSmallestDisplacement(QMapConfiguration.getLocationUpdateDistance());
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Fixes are delivered to onLocationChanged of this service.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the saved state then lets
        // onCreate resume.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same binder, which hands back this instance.
        return mBinder;
    }

    // *************************************** //
    // public methods (e.g. for other services)//
    // *************************************** //

    public static boolean isLocationUpdateAvailable() {
        // True only when the client is connected and the provider's last fix is under 10000 ms old
        // and no less precise than GPS_MIN_ACCURACY.
        boolean isAvailable = false;
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (location != null) {
                if (Calendar.getInstance().getTimeInMillis() - location.getTime() < 10000 && location.getAccuracy() <= GPS_MIN_ACCURACY) {
                    isAvailable = true;
                }
            }
        }
        return isAvailable;
    }

    public float getCurrentTutorAverageSpeed() {
        return mTutorAverageSpeed;
    }

    public float getCurrentTutorTraveledDistance() {
        return mTutorCurrentTraveledDistance;
    }

    public List<POI> getCurrentPOIList() {
        return mCurrentPOIList;
    }

    public POI getCurrentPOI() {
        // The newest POI is taken to be the last element; null when the list is empty.
        return (mCurrentPOIList == null || mCurrentPOIList.isEmpty()) ? null : mCurrentPOIList.get(mCurrentPOIList.size() - 1);
    }

    public List<POI> getCurrentKeepAlivePOIList() {
        // should be already ordered
        return mCurrentKeepAlivePOIList;
    }

    public List<POI> getLastTraversedKeepAlivePOIList() {
        return mLastKeepAliveTraversedPOIList;
    }

    public boolean isOnHighway() {
        // True when the last keep-alive response named a highway.
        return mKeepAliveBean != null && mKeepAliveBean.getHighway() != null;
    }

    public boolean isOnPath() {
        // Needs a response with a non-empty path id whose status is not IS_NOT_ON_PATH.
        return mKeepAliveBean != null && !StringUtils.isEmpty(mKeepAliveBean.getPathId()) && !Constants.KEEPALIVE_STATUS.IS_NOT_ON_PATH.is(mKeepAliveBean.getStatus());
    }

    public Highway getCurrentHighway() {
        return mKeepAliveBean == null ? null : mKeepAliveBean.getHighway();
    }

    public static Location getLastLocation() {
        Location location = null;
        // The cached fix wins; the provider is asked only while no fix has been accepted yet.
        if (mLastLocation != null) {
            location = mLastLocation;
        } else if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (mLastLocation != null) {
                // The provider fix is enriched and cached like fixes from onLocationChanged.
                fixLocationInformations(mLastLocation);
                location = mLastLocation;
            }
        }
        return location;
    }

    public static SizedStack<Location> getLastLocationStack() {
        return mLastLocationsStack;
    }

    public static LatLng getLastPosition() {
        Location location = getLastLocation();
        // Falls back to Constants.POSITION_DEFAULT, so callers get a position even without any
        // fix.
        return location != null ? QMapUtils.getLatLngFromLocation(location) : Constants.POSITION_DEFAULT;
    }


    // ************************* //
    //  travel and tutor methods //
    // ************************* //

    public void forceKeepAliveExpiration() {
        // Takes effect on the next fix accepted during a travel while the app is in foreground.
        mForceKeepAliveExpiration = true;
    }

    /**
     * Synchronized with the other travel and tutor methods so state changes from bound clients and
     * callbacks do not interleave.
     */
    public synchronized void startOrUpdateTravel(String pathId) {
        Utils.d(TAG, "startOrUpdateTravel");
        // A running travel only switches path id and forces a keep-alive for the new path.
        if (mIsTravelStarted) {
            updateTravel(pathId);
            forceKeepAliveExpiration();
        } else {
            Utils.d(TAG, "new pathId: " + pathId);

            // A new travel drops fixes, POIs and the response from any earlier travel.
            mLocationTravelList.clear();
            mCurrentKeepAlivePOIList.clear();

            mKeepAliveBean = null;

            mIsTravelStarted = true;
            // The flag and path id are saved at once, not only in onDestroy, so a process restart
            // resumes the travel.
            QMapServiceState.setKeepAliveStarted(this.getApplicationContext(), mIsTravelStarted);
            mCurrentPathId = pathId;
            QMapServiceState.setCurrentPathId(this.getApplicationContext(), mCurrentPathId);

            if (getLastLocation() != null) {
                // The last known fix seeds the travel list so the first keep-alive starts from
                // where the user is.
                mLocationTravelList.add(0, getLastLocation());
            }
            // Makes the next accepted fix send a keep-alive at once instead of waiting for time
            // and movement.
            forceKeepAliveExpiration();
        }
    }

    public synchronized void updateTravel(String pathId) {
        Utils.d(TAG, "update pathId: " + pathId);
        mCurrentPathId = pathId;
        // Persisted immediately, like in startOrUpdateTravel.
        QMapServiceState.setCurrentPathId(this.getApplicationContext(), mCurrentPathId);
    }

    public synchronized void stopTravel() {
        Utils.d(TAG, "stopTravel");

        // Does nothing when no travel runs; the cleared path id is stored in saveState, while the
        // flag is stored here.
        if (mIsTravelStarted) {
            mIsTravelStarted = false;
            QMapServiceState.setKeepAliveStarted(this.getApplicationContext(), mIsTravelStarted);
            mCurrentPathId = "";

            mLocationTravelList.clear();

            mCurrentKeepAlivePOIList.clear();

            mKeepAliveBean = null;
        }
    }

    public synchronized void startTutorSpeedAverageTracking() {
        Utils.d(TAG, "startTutorSpeedAverageTracking");
        mIsTutorTrackingStarted = true;
        // Start time for the average; calculateTutorData divides the summed distance by the time
        // since here.
        mTutorStartTime = Calendar.getInstance().getTimeInMillis();
        // Without a fix the position stays null, so the first fix starts the distance.
        mTutorLastPosition = QMapUtils.getLatLngFromLocation(getLastLocation());
        if (mTutorLastPosition != null) {
            // Seeds the average with the current speed of the fix until calculateTutorData
            // replaces it.
            mTutorAverageSpeed = getLastLocation().getSpeed();
        }

    }

    public synchronized void stopTutorSpeedAverageTracking() {
        Utils.d(TAG, "stopTutorSpeedAverageTracking");
        // Resets all tutor values, so saveState then stores no last position.
        mIsTutorTrackingStarted = false;
        mTutorAverageSpeed = 0;
        mTutorStartTime = 0;
        mTutorCurrentTraveledDistance = 0;
        mTutorLastPosition = null;
    }

    // ********************** //
    // POI tasks and handlers //
    // ********************** //

    /**
     * @deprecated
     * @return null
     */
    @Deprecated
    protected LatLngBounds getPOIBounds() {
        // Always returns null, and that value is passed to getPOI in executeGetPOI.
        return null;
    }

    private void executeGetPOI() {
        // Timer ticks that arrive during a running request are skipped, not queued.
        if (!mIsGetPOIExecuting) {
            mIsGetPOIExecuting = true;

            NetworkService.getInstance().getPOI(getPOIBounds(), new GetPOITask.GetPOITaskListener() {

                @Override
                public void onPerformed(List<POI> response) {
                    Utils.d(TAG, "executeGetPOI -> OK: " + (response == null ? "0" : response.size()));
                    mIsGetPOIExecuting = false;
                    try {
                        // The timestamp is set before handling, so even a failed update counts as
                        // a download for the restart wait.
                        mCurrentPOIListLastTimestamp = Calendar.getInstance().getTimeInMillis();
                        onPOIUpdate(response);
                    } catch (Exception e) {
                        Utils.d(TAG, e.getMessage());
                        Utils.printStackTrace(e);
                        // Errors while handling the response are logged and followed by a Maps SDK
                        // initialization.
                        MapsInitializer.initialize(getApplicationContext());
                    }
                }

                @Override
                public void onFailed(Throwable t) {
                    Utils.d(TAG, "executeGetPOI -> exception: " + t.getMessage());
                    mIsGetPOIExecuting = false;
                    recursiveCallIfFailure();
                }

                @Override
                public void onFailed(int statusCode) {
                    Utils.d(TAG, "executeGetPOI -> err statusCode: " + statusCode);
                    mIsGetPOIExecuting = false;
                    recursiveCallIfFailure();
                }

                // Waits POI_FAULT_INTERVAL on the callback's thread, then starts a new request;
                // this repeats until a request succeeds, alongside the timer.
                private void recursiveCallIfFailure() {
                    try {
                        Thread.sleep(POI_FAULT_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    executeGetPOI();
                }

            });
        }
    }

    /**
     * Called only from executeGetPOI, inside its try block.
     */
    private void onPOIUpdate(List<POI> currentPOIList) {
        Utils.d(TAG, "#POI_UPDATE: " + currentPOIList.size());

        // The hook runs before the field is replaced, so it can still compare against
        // getCurrentPOIList.
        onPOIUpdateExtended(currentPOIList);
        mCurrentPOIList = currentPOIList;

        // The broadcast carries no data; receivers read the new list via the getters.
        Intent i = new Intent(QMapReceiver.BROADCAST_POI);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    protected void onPOIUpdateExtended(List<POI> currentPOIList) {
        // implementation contract
    }

    // ********************** //
    // KeepAlive tasks and handlers //
    // ********************** //

    protected void executeKeepAliveWithCurrentPath(List<CooInjectorBean.CooPoint> cooPoints) {
        // A null or empty point list sends an empty string; otherwise the points are encoded by
        // StringEncoder.encodeGpx.
        String gpxString = (cooPoints == null || cooPoints.isEmpty()) ? "" : StringEncoder.encodeGpx(this.getApplicationContext(), cooPoints);
        NetworkService.getInstance().postKeepAlive(mCurrentPathId, PostKeepAliveTask.TYPE.ALL, gpxString, new PostKeepAliveTask.PostKeepAliveListener() {

            @Override
            public void onPerformed(KeepAliveBean response) {
                // A null response changes nothing, so the previous keep-alive data stays visible.
                if (response == null) {
                    Utils.d(TAG, "KA returned null");
                } else {
                    Utils.d(TAG, "executeKeepAlive -> success keepAlivePOIList#size: " + (response.getPoiList() == null ? "null" : response.getPoiList().size()));
                    onKeepAliveUpdate(response);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                Utils.d(TAG, "executeKeepAlive -> exception: " + t.getMessage());
                // Only an unknown-host error, as when there is no network, triggers the failure
                // broadcast; other errors and HTTP status errors are just logged.
                if (t instanceof UnknownHostException) {
                    onKeepAliveUpdateFailure();
                }
            }

            @Override
            public void onFailed(int statusCode) {
                Utils.d(TAG, "executeKeepAlive -> err statusCode: " + statusCode);
            }

        });
    }

    /**
     * Stores the response, reorders its POI list by distance from the current position, then
     * informs the subclass hook and broadcast receivers, in that order.
     */
    private void onKeepAliveUpdate(KeepAliveBean keepAliveBean) {
        List<POI> poiListOrderedByCurrentPosition = keepAliveBean.getPoiList();
        mKeepAliveBean = keepAliveBean;
        Utils.d(TAG, "KA - poi toString: " + poiListOrderedByCurrentPosition);

        // order poi list by current last position if available
        LatLng lastPosition = getLastPosition();
        if (lastPosition != null && mCurrentKeepAlivePOIList != null) {
            // Sorting is done on the response's own list, which then becomes the current
            // keep-alive list.
            QMapUtils.orderPOIListByDistanceFromPoint(poiListOrderedByCurrentPosition, lastPosition);
        }
        mCurrentKeepAlivePOIList = poiListOrderedByCurrentPosition;

        // isOnPath already reads the new response because the field was set above.
        onKeepAliveUpdateExtended(mCurrentKeepAlivePOIList, mKeepAliveBean.getHighway(), isOnPath());

        Intent i = new Intent(QMapReceiver.BROADCAST_KEEP_ALIVE_UPDATE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    protected void onKeepAliveUpdateExtended(List<POI> poiListOrderedByCurrentPosition, Highway currentHighway, boolean isOnPath) {
        // implementation contract
    }

    protected void onKeepAliveUpdateFailure() {
        // Same action as a normal update, with an extra flag telling receivers the POIs could not
        // be synced.
        Intent i = new Intent(QMapReceiver.BROADCAST_KEEP_ALIVE_UPDATE);
        i.putExtra(QMapReceiver.EXTRA_TRAVEL_POI_NO_SYNC, true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);
    }

    // ************** //
    // Client handlers //
    // ************** //

    @Override
    public void onConnected(Bundle dataBundle) {
        Utils.d(TAG, "onConnected");

        // Location updates can only be requested on a connected client, which is why this runs
        // here.
        initLocationSchedule();

        Intent i = new Intent(QMapReceiver.BROADCAST_LOCATION_CLIENT_CONNECTION_EVENT);
        LocalBroadcastManager.getInstance(this).sendBroadcast(i);

        // Replaces a poll timer from an earlier connection so only one runs.
        if (mLocationUpdateAvailableTimer != null) {
            mLocationUpdateAvailableTimer.cancel();
            mLocationUpdateAvailableTimer.purge();
        }
        mLocationUpdateAvailableTimer = new Timer();
        // Polls availability every 3000 ms from time 0 and broadcasts only when the result flips,
        // e.g. false to true when a fresh precise fix arrives.
        mLocationUpdateAvailableTimer.schedule(new TimerTask() {
                                                   @Override
                                                   public void run() {
                                                       boolean tmpLastLocationUpdateAvailableValue = isLocationUpdateAvailable();
                                                       if (mLastLocationUpdateAvailableValue != tmpLastLocationUpdateAvailableValue) {
                                                           mLastLocationUpdateAvailableValue = tmpLastLocationUpdateAvailableValue;
                                                           Intent i = new Intent(QMapReceiver.BROADCAST_LOCATION_CLIENT_CONNECTION_EVENT);
                                                           LocalBroadcastManager.getInstance(QMapService.this).sendBroadcast(i);
                                                       }
                                                   }
                                               },
                0, TIME_BW_GOOGLE_PLAY_CONNECTION_RETRY);

        // After a restart or reconnect a running travel is resumed; since it is already started,
        // this forces a fresh keep-alive for the saved path.
        if (mIsTravelStarted) {
            startOrUpdateTravel(mCurrentPathId);
        }

    }

    @Override
    public void onConnectionSuspended(int cause) {
        Utils.d(TAG, "onConnectionSuspended");
        // One-shot timer. 3 s later it cancels itself, disconnects the old client and builds a new
        // one. stopTimers cancels it if still pending.
        final Timer timer = new Timer();
        // Kept so stopTimers can cancel it if still pending.
        mConnectionRetryTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                timer.purge();
                // The old client is disconnected before initLocationClient replaces the static
                // reference with a new one.
                mGoogleApiClient.disconnect();
                initLocationClient();
            }
        }, TIME_BW_GOOGLE_PLAY_CONNECTION_RETRY);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Same retry as onConnectionSuspended: 3000 ms later the client is disconnected and
        // rebuilt.
        Utils.d(TAG, "onConnectionFailed");
        // A new one-shot timer is created for each failure and stored for stopTimers.
        final Timer timer = new Timer();
        mConnectionRetryTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                timer.purge();
                mGoogleApiClient.disconnect();
                initLocationClient();
            }
        }, TIME_BW_GOOGLE_PLAY_CONNECTION_RETRY);
    }

    // ****************** //
    // internal utilities //
    // ****************** //

    protected long calculateWaitDeltaTime(long pastTimestamp, long timeTot) {
        // Returns how long to wait before the next run, never negative: with a 60000 ms period and
        // the last run 20000 ms ago it waits 40000; 90000 ms ago gives 0.
        long waitDeltaTime;
        // No earlier timestamp means run at once.
        if (pastTimestamp <= 0) {
            waitDeltaTime = 0;
        } else {
            long deltaTime = calculateDeltaTime(pastTimestamp);
            waitDeltaTime = timeTot - deltaTime;
            Utils.d(TAG, "waitDeltaTime: " + waitDeltaTime);
            if (waitDeltaTime < 0) {
                waitDeltaTime = 0;
            }
        }
        return waitDeltaTime;
    }

    /**
     * Elapsed millis since the timestamp; 0 for a zero or negative timestamp.
     */
    protected long calculateDeltaTime(long pastTimestamp) {
        Utils.d(TAG, "pastTimestamp" + pastTimestamp);
        long deltaTime;
        if (pastTimestamp > 0) {
            deltaTime = Calendar.getInstance().getTimeInMillis() - pastTimestamp;
            Utils.d(TAG, "deltaTime" + deltaTime);
        } else {
            deltaTime = 0;
        }
        return deltaTime;
    }

    /**
     * Decides whether the travel has moved enough since the last send; the list passed in is the
     * travel list held in mLocationTravelList.
     */
    private boolean isKeepAliveExpired(LinkedList<Location> locationTravelList) {
        boolean isKeepAliveExpired = false;
        // A forced expiry returns true without opening or resetting the time window.
        if (mForceKeepAliveExpiration) {
            mForceKeepAliveExpiration = false;
            isKeepAliveExpired = true;
        } else if (mLocationTravelList == null || mLocationTravelList.size() < 2) {
            isKeepAliveExpired = false;
        } else {
            // The first check with enough fixes opens the time window.
            if (mCurrentKeepAliveTime == 0) {
                mCurrentKeepAliveTime = Calendar.getInstance().getTimeInMillis();
            }

            long tmpCurrentKeepAliveTime = Calendar.getInstance().getTimeInMillis();
            long deltaTime = tmpCurrentKeepAliveTime - mCurrentKeepAliveTime;

            // Both conditions are needed: more than the minimum time, and either more distance or
            // more bearing change than configured. Low speed with a turn can therefore still send.
            isKeepAliveExpired = deltaTime > QMapConfiguration.getKeepAliveMinTime()
                    && (calculateDeltaMeter(locationTravelList) > QMapConfiguration.getKeepAliveMinDistance() ||
                    calculateDeltaBearing(locationTravelList) > QMapConfiguration.getKeepAliveMinAngle());

            if (isKeepAliveExpired) {
                // Closing the window lets the next check open a new one.
                mCurrentKeepAliveTime = 0;
            }
        }

        return isKeepAliveExpired;
    }

    /**
     * Keeps the average speed over the whole tracked stretch: summed leg distance divided by
     * seconds since start.
     */
    private void calculateTutorData() {

        LatLng tmpPosition = getLastPosition();
        long tmpTime = Calendar.getInstance().getTimeInMillis();

        long deltaTime = tmpTime - mTutorStartTime;
        Utils.d(TAG + "_tutor", "calculateTutorData, deltaTime: " + deltaTime);

        // Fixes in the first 500 ms are ignored, which avoids dividing by a near-zero time.
        if (deltaTime >= 500 && tmpPosition != null) {

            // Without a previous position this fix only becomes the starting point.
            if (mTutorLastPosition != null) {
                float[] result = new float[3];
                Location.distanceBetween(mTutorLastPosition.latitude,
                        mTutorLastPosition.longitude,
                        tmpPosition.latitude,
                        tmpPosition.longitude,
                        result);
                // distanceBetween puts the metres in result[0]; e.g. 1200 m in total after 60000
                // ms gives 20 m/s.
                mTutorCurrentTraveledDistance += result[0];
                mTutorAverageSpeed = mTutorCurrentTraveledDistance / (deltaTime / 1000f);
            }
            mTutorLastPosition = tmpPosition;

            Utils.d(TAG + "_tutor", "mTutorCurrentTraveledDistance: " + mTutorCurrentTraveledDistance);
            Utils.d(TAG + "_tutor", "mTutorAverageSpeed: " + mTutorAverageSpeed);
        }


    }

    // ***************** //
    // static utilities  //
    // ***************** //

    private float calculateDeltaMeter(List<Location> locationList) {
        float deltaMeter = 0f;
        for (int i = 0; i < locationList.size() - 1; i++) {
            Location currentLocation = locationList.get(i);
            Location nextLocation = locationList.get(i + 1);
            deltaMeter = deltaMeter + currentLocation.distanceTo(nextLocation);
        }
        return deltaMeter;
    }

    /**
     * Returns the change in bearing between the first and last fix, between 0 and 180 degrees.
     */
    private static float calculateDeltaBearing(List<Location> locationList) {
        float deltaBearing;
        if (locationList != null && locationList.size() < 2) {
            deltaBearing = 0;
        } else {
            Location firstLocation = locationList.get(0);
            Location lastLocation = locationList.get(locationList.size() - 1);

            // Compares only the first and last bearing, in degrees, with wrap-around: 350 and 10
            // give 20.
            deltaBearing = Math.abs(lastLocation.getBearing() - firstLocation.getBearing());
            deltaBearing = Math.min(deltaBearing, 360 - deltaBearing);
        }
        return deltaBearing;
    }

    /**
     * Fills in a missing speed and always overwrites the bearing with one computed from the fix
     * stack, so the value reported by the provider is replaced.
     */
    public static void fixLocationInformations(Location location) {
        if (location.hasSpeed()) {
            // A speed reported by the provider becomes the fallback for later fixes without one.
            mLastSpeed = location.getSpeed();
        } else {
            location.setSpeed(calculateCurrentSpeed(mLastLocationsStack));
        }
        location.setBearing(QMapUtils.calculateBearing(mLastLocationsStack));
    }

    /**
     * A negative result from QMapUtils.calculateSpeed is ignored and the last known speed is
     * returned instead, which starts at 0.
     */
    private static float calculateCurrentSpeed(List<Location> locationList) {
        float currentSpeed = QMapUtils.calculateSpeed(locationList);
        if (currentSpeed >= 0) {
            mLastSpeed = currentSpeed;
        }
        return mLastSpeed;
    }

}
