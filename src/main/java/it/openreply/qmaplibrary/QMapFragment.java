/*
 * Turns POI objects into markers on an extended Google map, tracks one selected marker, and
 * decides which markers are visible. Markers and POIs are linked in a two-way index (mPOIBiMap),
 * and each marker carries a MarkerData with its POI and the cluster group it was added with;
 * addMarker posts marker creation to mHandler, so the index fills after the calling code returns.
 * Visibility combines a set of disabled POI types with per-type minimum zooms, checked by
 * isPOIEnabled and reapplied by customizeClustering on each camera change. Map callbacks are
 * installed in onActivityCreated and forward to listener fields that setters may change at any
 * time. A local broadcast receiver, live from onStart to onStop, feeds the custom location marker
 * and camera tracking, and a Timer periodically refreshes the traffic tile overlay.
 */
package it.openreply.qmaplibrary;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.androidmapsextensions.ClusterOptionsProvider;
import com.androidmapsextensions.ClusteringSettings;
import com.androidmapsextensions.GoogleMap;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.TileOverlay;
import com.androidmapsextensions.TileOverlayOptions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import it.openreply.qmaplibrary.listener.OnExtendedMapClickListener;
import it.openreply.qmaplibrary.listener.OnExtendedMarkerClickListener;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.preference.QMapConfiguration;
import it.openreply.qmaplibrary.preference.QMapConfigurationDebug;
import it.openreply.qmaplibrary.receiver.QMapReceiver;
import it.openreply.qmaplibrary.service.QMapService;
import it.openreply.qmaplibrary.utils.BoundsUtils;
import it.openreply.qmaplibrary.utils.Constants;
import it.openreply.qmaplibrary.utils.POIBiMapUtil;
import it.openreply.qmaplibrary.utils.QMapUtils;
import it.openreply.qmaplibrary.utils.Utils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class QMapFragment extends QMapFragmentOverlay {

    /**
     * Public value for "no zoom limit"; updateMarkerMinZoomData treats any minZoom of 0 or less as
     * removing the type's limit.
     */
    public static final int POI_MIN_ZOOM_DISABLED = 0;
    /**
     * Sentinel put into mDisabledPOITypesList by setAllMarkersEnabled(false); while it is present
     * isPOIEnabled reports every POI as disabled, whatever its type.
     */
    private static final String ALL_POI_DISABLED = "ALL_POI_DISABLED";
    /**
     * Zoom of the last camera change. It is 0 until the first camera event, so markers added
     * before then are hidden if their type has a positive minimum zoom.
     */
    private float mCurrentZoom;
    /**
     * Selected marker or null; cleared by deselectCurrentMarker, clearMarkers and removeMarker
     * when that marker goes away.
     */
    private Marker mSelectedMarker;
    /**
     * Info window content built for the selected marker; selectMarker resets it to null so the
     * next getInfoContents call builds it again.
     */
    private View mInfoWindowView;
    /**
     * Read in onActivityCreated to decide whether clustering settings are installed, and in
     * customizeClustering for per-marker regrouping, so changing it later only affects the
     * regrouping.
     */
    private boolean mClusteringEnabled = true;
    private TileOverlay mOsmOverlay;
    private TileOverlay mTrafficOverlay;
    /**
     * Replaced by each startTrafficTimer call and cancelled by stopTrafficTimer; its task runs on
     * the timer's own thread.
     */
    private Timer mTrafficRefreshTimer;
    /**
     * Kept across onStop so that onStart can restart the refresh timer.
     */
    private boolean mIsTrafficOverlayEnabled;
    /**
     * POI type strings whose markers are hidden, plus the ALL_POI_DISABLED sentinel; created in
     * onCreate.
     */
    protected Set<String> mDisabledPOITypesList;
    /**
     * Minimum zoom per POI type; a type without an entry has no limit, and only values above 0 are
     * stored.
     */
    private HashMap<String, Integer> mPOIType2MinZoomMap;
    /**
     * Pixel padding used when the camera fits a clicked cluster's bounds.
     */
    private int mClusterZoomClickPadding;
    /**
     * Set by the first map-loaded callback from setPositionWithRange, so later calls move the
     * camera at once instead of waiting for the map to load.
     */
    private boolean mIsMapLoaded;
    /**
     * Custom location marker, created in cluster group -1 so it is kept out of clusters.
     */
    private Marker mMyLocationMarker;
    private QMapReceiver mLocationReceiver;
    /**
     * Last animation runnable posted by animateMarker, kept so it can be removed from mHandler.
     */
    private Runnable mMarkerAnimationRoutine;
    private ClusteringSettings mClusteringSettings;
    /**
     * Two-way Marker/POI index; its key set is the set of markers that the visibility and
     * clustering loops walk.
     */
    protected POIBiMapUtil mPOIBiMap = new POIBiMapUtil();

    /**
     * Client listeners; the map's own callbacks installed by initListenerMap check each one for
     * null and forward to it.
     */
    private GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener;
    private GoogleMap.OnMapClickListener onMapClickListener;
    private GoogleMap.OnMapLongClickListener onMapLongClickListener;
    private GoogleMap.OnMarkerClickListener onMarkerClickListener;
    private OnExtendedMarkerClickListener onExtendedMarkerClickListener;
    private OnExtendedMapClickListener onExtendedMapClickListener;
    private GoogleMap.OnMarkerDragListener onMarkerDragListener;
    private GoogleMap.OnCameraChangeListener onCameraChangeListener;
    private GoogleMap.OnMyLocationButtonClickListener onMyLocationButtonClickListener;
    private GoogleMap.OnMyLocationChangeListener onMyLocationChangeListener;
    /**
     * Fed by the location broadcast receiver set up in onStart, not by the map.
     */
    private GoogleMap.OnMyLocationChangeListener onMyLocationCustomMarkerListener;
    private GoogleMap.OnMyLocationChangeListener onMyLocationTrackingListener;

    /**
     * Shared by the map and by clickMarker/clickMarkerByPOI. Per the Google Maps contract,
     * returning true consumes the click so the map skips its default centring and info window.
     */
    private GoogleMap.OnMarkerClickListener mInternalOnMarkerClickListener = new GoogleMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // A null marker counts as handled; clickMarkerByPOI gets here when the POI has no
            // marker.
            if (marker == null) {
                Utils.d(QMapFragment.class.getSimpleName(), "onMarkerClick failure: marker is null");
                return true;
            }
            // A click on the custom location marker falls through to return false without calling
            // any listener.
            if (mMyLocationMarker == null|| !mMyLocationMarker.equals(marker)) {
                // A cluster click fits the camera to its member markers; posting 100 ms later on
                // mHandler runs the animation after the click callback has returned.
                if (marker.isCluster()) {
                    if (marker.getMarkers() != null && !marker.getMarkers().isEmpty()) {
                        final LatLngBounds bounds = BoundsUtils.createBounds(marker.getMarkers().toArray(new Marker[0]));
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                getExtendedMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, mClusterZoomClickPadding));
                            }
                        }, 100);
                    }
                } else {
                    // Markers without MarkerData were not created by addMarker; only the plain
                    // listener hears about them, and false lets the map do its default handling.
                    if (marker.getData() == null){ // Case marker:is not manage by data fragment
                        if(onMarkerClickListener != null){
                            onMarkerClickListener.onMarkerClick(marker);
                        }
                    }else{
                        // For managed markers the extended listener gets the new and previous POI,
                        // then the plain listener runs, then selectMarker swaps icons; the
                        // extended listener's result is returned, false when none is set.
                        POI poiPrevious = null;
                        boolean result = false;
                        if (mSelectedMarker != null) {
                            // The previous POI must be read before selectMarker replaces
                            // mSelectedMarker.
                            poiPrevious = MarkerData.class.cast(mSelectedMarker.getData()).poi;
                        }
                        POI poi = MarkerData.class.cast(marker.getData()).poi;
                        if (onExtendedMarkerClickListener != null) {
                            result = onExtendedMarkerClickListener.onExtendedMarkerClick(marker, poi, mSelectedMarker, poiPrevious);
                        }
                        if(onMarkerClickListener != null){
                            onMarkerClickListener.onMarkerClick(marker);
                        }
                        selectMarker(marker);
                        return result;
                    }
                }
            }
            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The visibility collections must exist before any visibility setter or isPOIEnabled runs.
        super.onCreate(savedInstanceState);
        mDisabledPOITypesList = new HashSet<String>();
        mPOIType2MinZoomMap = new HashMap<String, Integer>();
        mClusterZoomClickPadding = getResources().getDimensionPixelSize(R.dimen.cluster_zoom_click_padding);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The map is configured here, once the activity exists; listener installation and
        // clustering both work through getExtendedMap.
        super.onActivityCreated(savedInstanceState);
        initMap();
        initListenerMap();
        if (mClusteringEnabled) {
            initClustering();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new receiver per onStart; it passes each non-null broadcast location to the
        // custom-marker and tracking listeners, either of which is null while its feature is off.
        mLocationReceiver = new QMapReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Location location = intent.getParcelableExtra(QMapReceiver.INTENT_LOCATION_EXTRA);
                if (location != null) {
                    if (onMyLocationCustomMarkerListener != null) {
                        onMyLocationCustomMarkerListener.onMyLocationChange(location);
                    }
                    if (onMyLocationTrackingListener != null) {
                        onMyLocationTrackingListener.onMyLocationChange(location);
                    }
                }
            }
        };
        // The same receiver instance is unregistered in onStop.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocationReceiver, new IntentFilter(QMapReceiver.BROADCAST_LOCATION));
        // Resumes the traffic refresh that onStop stopped.
        if (mIsTrafficOverlayEnabled) {
            startTrafficTimer();
        }
    }

    @Override
    public void onStop() {
        // The timer is stopped but mIsTrafficOverlayEnabled is kept, so the next onStart restarts
        // it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocationReceiver);
        stopTrafficTimer();
        super.onStop();
    }

    public LatLngBounds getCurrentMapBounds() {
        // Bounds of the visible region from the map's current projection.
        return getExtendedMap().getProjection().getVisibleRegion().latLngBounds;
    }

    private void initMap() {
        // Map type 0 is MAP_TYPE_NONE in the Google Maps API, so no base tiles are drawn and the
        // overlay added by setMapOverlay supplies the map.
        getExtendedMap().setLocationSource(null);
        getExtendedMap().setMapType(0);
    }

    private void initClustering() {
        // Cluster icons come from getClusterOptionsProvider, which subclasses may override;
        // markers are added dynamically.
        mClusteringSettings = new ClusteringSettings();
        mClusteringSettings.addMarkersDynamically(true);
        ClusterOptionsProvider clusterOptionProvider = getClusterOptionsProvider();
        mClusteringSettings.clusterOptionsProvider(clusterOptionProvider);
        getExtendedMap().setClustering(mClusteringSettings);
    }

    /**
     * Set the map listeners
     */
    private void initListenerMap() {
        // Every callback here reads its listener field when the event arrives, so setters called
        // after this point still take effect.
        getExtendedMap().setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                if (onInfoWindowClickListener != null) {
                    onInfoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });

        // Returning null from getInfoWindow keeps the default window frame and makes the map ask
        // getInfoContents for the inner view.
        getExtendedMap().setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                if (marker == null) {
                    Utils.d(QMapFragment.class.getSimpleName(), "getInfoContents failure: marker is null");
                    return null;
                }
                // While the selected marker's window is already open, the cached view is reused
                // rather than built again.
                if (mSelectedMarker != null && mSelectedMarker.isInfoWindowShown()) {
                    return mInfoWindowView;
                }
                // Clusters and markers with no POI in the index get null, which means the default
                // contents.
                if (!marker.isCluster()) {
                    POI poi = mPOIBiMap.get(marker);
                    if (poi != null) {
                        // getInfoPOIView returns null in this class, so custom content appears
                        // only when a subclass overrides it.
                        mInfoWindowView = getInfoPOIView(poi);
                        return mInfoWindowView;
                    }
                }
                return null;
            }
        });

        getExtendedMap().setOnMarkerClickListener(mInternalOnMarkerClickListener);

        getExtendedMap().setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDragStart(Marker marker) {
                if (onMarkerDragListener != null) {
                    onMarkerDragListener.onMarkerDragStart(marker);
                }
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                if (onMarkerDragListener != null) {
                    onMarkerDragListener.onMarkerDragEnd(marker);
                }
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                if (onMarkerDragListener != null) {
                    onMarkerDragListener.onMarkerDrag(marker);
                }
            }
        });

        getExtendedMap().setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng position) {
                // The selected marker and its POI are captured before deselectCurrentMarker clears
                // them, so the extended listener still sees what was selected.
                POI poiCurrent = null;
                if (mSelectedMarker != null) {
                    poiCurrent = mPOIBiMap.get(mSelectedMarker);
                }
                if (onMapClickListener != null) {
                    onMapClickListener.onMapClick(position);
                }
                if (onExtendedMapClickListener != null) {
                    onExtendedMapClickListener.onExtendedMapClick(position, mSelectedMarker, poiCurrent);
                }
                deselectCurrentMarker();
            }
        });

        getExtendedMap().setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng position) {
                if (onMapLongClickListener != null) {
                    onMapLongClickListener.onMapLongClick(position);
                }
            }
        });

        getExtendedMap().setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Stored before customizeClustering so isPOIEnabled uses the new zoom.
                mCurrentZoom = cameraPosition.zoom;
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(cameraPosition);
                }
                //dynamic change clustering and visibility markers based on new zoom
                customizeClustering(cameraPosition);
            }
        });

        getExtendedMap().setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                if (onMyLocationButtonClickListener != null) {
                    return onMyLocationButtonClickListener.onMyLocationButtonClick();
                }
                return false;
            }
        });

        getExtendedMap().setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                if (onMyLocationChangeListener != null) {
                    onMyLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
    }

    /**
     * Re-evaluates each managed marker after a camera change. At or above
     * Constants.ZOOM_NO_CLUSTER, markers inside the visible bounds get cluster group -1 so they
     * show singly, and zoom above ZOOM_MAX is pulled back; below it each marker gets back the
     * group stored in MarkerData and zoom below ZOOM_MIN is raised. In both branches a marker is
     * visible only if it is inside the bounds and enabled by type and zoom.
     */
    protected synchronized void customizeClustering(CameraPosition cameraPosition) {
        LatLngBounds bounds = getExtendedMap().getProjection().getVisibleRegion().latLngBounds;
        try {
            if (mCurrentZoom >= Constants.ZOOM_NO_CLUSTER) {
                //dynamic clustering markers (remove the marker from the cluster if is in visible region)
                if (mClusteringEnabled) {
                    for (Marker m : mPOIBiMap.getMap().keySet()) {
                        boolean isInBounds = BoundsUtils.isMarkerInBounds(m, bounds);
                        if (isInBounds) {
                            // Markers outside the bounds keep their current group, which may still
                            // be -1 from an earlier pass.
                            m.setClusterGroup(-1);
                        }
                        //Setting visibility for single markers
                        //NB: setVisible is set as the root of the custom click visibility and from min zoom visibility
                        m.setVisible(isInBounds && isPOIEnabled(MarkerData.class.cast(m.getData()).poi, mCurrentZoom));
                    }
                }

                if (cameraPosition.zoom > Constants.ZOOM_MAX) {
                    getExtendedMap().moveCamera(CameraUpdateFactory.zoomTo(Constants.ZOOM_MAX));
                }
            } else {
                //dynamic clustering markers (add the marker from the cluster if is not in visible region)
                if (mClusteringEnabled) {
                    for (Marker m : mPOIBiMap.getMap().keySet()) {
                        boolean isInBounds = BoundsUtils.isMarkerInBounds(m, bounds);
                        MarkerData markerData = MarkerData.class.cast(m.getData());
                        //Setting visibility for single markers
                        //NB: setVisible is set as the root of the custom click visibility and from min zoom visibility
                        m.setVisible(isInBounds && isPOIEnabled(markerData.poi, mCurrentZoom));
                        // Undoes the -1 set at high zoom by restoring the group recorded when the
                        // marker was added.
                        m.setClusterGroup(markerData.clusterGroupOriginal);
                    }
                    if (mMyLocationMarker != null) {
                        // The location marker has no MarkerData, so it is handled apart and kept
                        // out of clusters.
                        mMyLocationMarker.setClusterGroup(-1);
                    }
                }
                if (cameraPosition.zoom < Constants.ZOOM_MIN) {
                    getExtendedMap().moveCamera(CameraUpdateFactory.zoomTo(Constants.ZOOM_MIN));
                }
            }
        } catch (Exception e) {
            Utils.d("_MAP", e.getMessage());
        }
    }

    protected ClusterOptionsProvider getClusterOptionsProvider() {
        // Default cluster icons built from the fragment's resources.
        return new ClusterOptionsProviderImpl(getResources());
    }

    /**
     * Hook for subclasses; the two icon hooks below also return null here, so markers keep the
     * default icon and selection changes no icon.
     */
    protected View getInfoPOIView(POI poi) {
        return null;
    }
    protected BitmapDescriptor getCustomMarkerIconBitmapDescriptor(POI poi) {
        return null;
    }

    protected BitmapDescriptor getCustomMarkerSelectedIconBitmapDescriptor(POI poi) {
        return null;
    }

    /**
     * Methods for Settings -----------------------------------------------------
     */

    public void disableMapInteraction() {
        // Besides turning off gestures and buttons, this replaces the marker click listener with
        // one that consumes every click, so map clicks no longer reach
        // mInternalOnMarkerClickListener or client listeners; clickMarker still calls it directly.
        getExtendedMap().getUiSettings().setAllGesturesEnabled(false);
        getExtendedMap().getUiSettings().setZoomControlsEnabled(false);
        getExtendedMap().getUiSettings().setMyLocationButtonEnabled(false);
        getExtendedMap().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return true;
            }
        });
    }

    public void setClusteringEnabled(boolean enable) {
        // Clustering settings are installed only in onActivityCreated, so calling this later
        // changes only the regrouping in customizeClustering.
        mClusteringEnabled = enable;
    }

    public void setMapOverlay() {
        // Defaults to the provider without a cache.
        setMapOverlay(CACHE.NO);
    }

    public void setMapOverlay(CACHE cache) {
        // The old base overlay is hidden, not removed, before a new one is added with the provider
        // that matches the cache mode.
        clearTileMap();
        switch (cache) {
            case NO:
                mOsmOverlay = getExtendedMap().addTileOverlay(new TileOverlayOptions().tileProvider(mMapProvider));
                break;
            case MEMORY:
                mOsmOverlay = getExtendedMap().addTileOverlay(new TileOverlayOptions().tileProvider(mMapMemoryCacheProvider));
                break;
            case DISK:
                mOsmOverlay = getExtendedMap().addTileOverlay(new TileOverlayOptions().tileProvider(mMapDiskCacheProvider));
                break;
        }
    }

    public void enableTrafficOverlay(boolean enable) {
        // Acts only when the state changes; enabling shows or creates the overlay at once and
        // schedules refreshes, disabling hides it and stops the timer.
        if (enable != mIsTrafficOverlayEnabled) {
            mIsTrafficOverlayEnabled = enable;
            if (enable) {
                refreshTileTraffic();
                startTrafficTimer();
            } else {
                clearTileTraffic();
                stopTrafficTimer();
            }
        }
    }

    private void startTrafficTimer() {
        // The previous timer is cancelled before a new one is created, so repeated calls do not
        // stack refresh tasks.
        if (mTrafficRefreshTimer != null) {
            mTrafficRefreshTimer.cancel();
            mTrafficRefreshTimer.purge();
        }
        mTrafficRefreshTimer = new Timer();
        mTrafficRefreshTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Skips the refresh while the fragment is detached or has no map; the overlay
                // itself is touched only on mHandler.
                if (isAdded() && getExtendedMap() != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.d("tiles", Calendar.getInstance().getTimeInMillis()
                                    + " :: traffic refreshed (clear)");
                            refreshTileTraffic();
                        }
                    });
                }
            }
        }, Constants.TRAFFIC_REFRESH_INTERVAL, Constants.TRAFFIC_REFRESH_INTERVAL);
    }

    private void stopTrafficTimer() {
        if (mTrafficRefreshTimer != null) {
            mTrafficRefreshTimer.cancel();
            mTrafficRefreshTimer.purge();
        }
    }

    public synchronized void setAllMarkersVisible() {
        // Clears all type disablements, the ALL_POI_DISABLED sentinel included, and shows every
        // managed marker without checking bounds or min zoom; the next camera change applies those
        // again.
        mDisabledPOITypesList.clear();
        for (Marker m : mPOIBiMap.getMap().keySet()) {
            m.setVisible(true);
        }
    }

    public synchronized void setAllMarkersEnabled(boolean enable) {
        if (enable) {
            // The sentinel is one entry in the shared set, so per-type disablements survive an
            // off/on toggle; enabling shows only markers that isPOIEnabled still allows.
            mDisabledPOITypesList.remove(ALL_POI_DISABLED);
        } else {
            mDisabledPOITypesList.add(ALL_POI_DISABLED);
        }
        updatePOIVisiiblity(null, enable);
    }

    public synchronized void setMarkersVisibilityByPOIType(String poiType, boolean visible) {
        // A null or empty type is only logged; otherwise only markers of this type are
        // re-evaluated, and visible=false hides them outright.
        if (StringUtils.isEmpty(poiType)) {
            Utils.d(QMapFragment.class.getSimpleName(), "empty poiType value passed to setMarkersVisibilityByPOIType()");
        } else {
            updateMarkerVisibiliyData(poiType, visible);
            updatePOIVisiiblity(poiType, visible);
        }
    }

    public synchronized void setMarkersVisibilityByPOIType(MarkerVisibility... configs) {
        // Example: configs ("bus", false) and ("train", true) add "bus" to the disabled set and
        // remove "train", then every marker's visibility is recomputed at the current zoom.
        boolean modified = false;
        for (MarkerVisibility c : configs) {
            if (StringUtils.isEmpty(c.poiType)) {
                Utils.d(QMapFragment.class.getSimpleName(), "empty poiType value passed to setMarkersVisibilityByZoom()");
            } else {
                boolean updated = updateMarkerVisibiliyData(c.poiType, c.visible);
                modified = modified || updated;
            }
        }
        updatePOIVisiiblity(null, true);
    }

    //return true if update is made; False otherwise
    private synchronized boolean updateMarkerVisibiliyData(String poiType, boolean visible) {
        // Returns true only when the set changed: hiding an already hidden type or showing a type
        // that was not hidden returns false.
        if (visible) {
            boolean isVisibilityRemoved = mDisabledPOITypesList.remove(poiType);
            if (!isVisibilityRemoved) {
                return false;
            }
        } else {
            if (mDisabledPOITypesList.contains(poiType)) {
                return false;
            }
            mDisabledPOITypesList.add(poiType);
        }
        return true;
    }

    public synchronized void setMarkersVisibilityByZoom(String poiType, int minZoom) {
        // A minZoom of 0 or less clears the type's limit; matching markers are then re-evaluated.
        if (StringUtils.isEmpty(poiType)) {
            Utils.d(QMapFragment.class.getSimpleName(), "empty poiType value passed to setMarkersVisibilityByZoom()");
        } else {
            updateMarkerMinZoomData(poiType, minZoom);
            updatePOIVisiiblity(poiType, true);
        }
    }

    public synchronized void setMarkersVisibilityByZoom(MarkerMinZoom... configs) {
        boolean modified = false;
        for (MarkerMinZoom c : configs) {
            if (StringUtils.isEmpty(c.poiType)) {
                Utils.d(QMapFragment.class.getSimpleName(), "empty poiType value passed to setMarkersVisibilityByZoom()");
            } else {
                boolean updated = updateMarkerMinZoomData(c.poiType, c.minZoom);
                modified = modified || updated;
            }
        }
        // Markers are re-evaluated only if at least one limit actually changed.
        if (modified) {
            updatePOIVisiiblity(null, true);
        }
    }

    //return true if update is made; False otherwise
    private synchronized boolean updateMarkerMinZoomData(String poiType, int minZoom) {
        // Example: with "bus" stored at 14, a call with 14 returns false, 12 replaces it and
        // returns true, and 0 removes it and returns true, or false if there was no entry.
        if (minZoom <= 0) {
            Integer removedMinZoom = mPOIType2MinZoomMap.remove(poiType);
            if (removedMinZoom == null) {
                return false;
            }
        } else {
            Integer currentMinZoom = mPOIType2MinZoomMap.get(poiType);
            // Integer is unboxed here, so values are compared rather than references.
            if (currentMinZoom != null && currentMinZoom == minZoom) {
                return false;
            }
            mPOIType2MinZoomMap.put(poiType, minZoom);
        }
        return true;
    }

    public synchronized void clearMarkersVisibilityByZoom() {
        // Markers are re-evaluated only when there was some limit to clear.
        if (!mPOIType2MinZoomMap.isEmpty()) {
            mPOIType2MinZoomMap.clear();
            updatePOIVisiiblity(null, true);
        }
    }

    protected synchronized void updatePOIVisiiblity(String poiType, boolean def) {
        // Walks the index, optionally filtered to one type, and shows a marker only when def is
        // true and isPOIEnabled allows it at mCurrentZoom; def=false hides matched markers. Unlike
        // customizeClustering, the visible bounds are not checked.
        Set<Map.Entry<Marker, POI>> set = mPOIBiMap.getMap().entrySet();
        for (Iterator<Map.Entry<Marker, POI>> iterator = set.iterator(); iterator.hasNext(); ) {
            Map.Entry<Marker, POI> entry = iterator.next();
            if (poiType != null && !poiType.equals(entry.getValue().getType())) continue;
            entry.getKey().setVisible(def && isPOIEnabled(entry.getValue(), mCurrentZoom));
        }
    }

    public void setMyLocationExtendedEnabled(boolean enable, final int animateDuration, final int markerResId) {
        // Any existing custom marker and its animation are dropped under the fragment lock before
        // the listener is replaced.
        synchronized (this) {
            if (mMyLocationMarker != null) {
                mMyLocationMarker.remove();
                mMyLocationMarker = null;
                interruptCurrentMarkerAnimation();
            }
        }
        if (enable) {
            // The location receiver feeds this listener; it creates the marker on the first
            // location that converts to a position, then moves it.
            onMyLocationCustomMarkerListener = new GoogleMap.OnMyLocationChangeListener() {

                private Location lastLocation;

                @Override
                public void onMyLocationChange(Location location) {
                    final LatLng toPosition = QMapUtils.getLatLngFromLocation(location);
                    if (toPosition != null) {
                        if (mMyLocationMarker == null) {
                            if (getExtendedMap() != null) {
                                // Anchored at its centre and in group -1 so it never joins a
                                // cluster.
                                mMyLocationMarker = getExtendedMap().addMarker(
                                        new MarkerOptions()
                                                .icon(BitmapDescriptorFactory.fromResource(markerResId))
                                                .position(toPosition)
                                                .clusterGroup(-1)
                                                .anchor(0.5f, 0.5f));
                            }
                        } else {
                            //Se sono fortemente distanti non anima
                            float distance;
                            // lastLocation is set only on the move branch, so the first move after
                            // creation finds it null and jumps; after that a move shorter than
                            // MAX_METERS_TO_ANIMATE animates when the debug setting allows, and a
                            // longer one jumps.
                            if (lastLocation == null) {
                                distance = Constants.MAX_METERS_TO_ANIMATE;
                            } else {
                                distance = lastLocation.distanceTo(location);
                            }
                            lastLocation = location;
                            if (distance < Constants.MAX_METERS_TO_ANIMATE && QMapConfigurationDebug.isMyLocationCustomMarkerAnimationEnable(getActivity())) {
                                animateMarker(mMyLocationMarker, toPosition, false, animateDuration);
                            } else {
                                // Stops a running animation so it cannot pull the marker back
                                // toward an older target.
                                interruptCurrentMarkerAnimation();
                                mMyLocationMarker.setPosition(toPosition);
                            }
                        }
                    }
                }
            };
            // Seeds the marker from the service's last location so it can show before the next
            // broadcast arrives.
            onMyLocationCustomMarkerListener.onMyLocationChange(QMapService.getLastLocation());
        } else {
            onMyLocationCustomMarkerListener = null;
            if (mMyLocationMarker != null) {
                mMyLocationMarker.remove();
            }
        }
    }

    public void setMyLocationTrackingEnabled(boolean enable, final int animateDuration) {
        // Tracking that keeps the current zoom.
        setMyLocationTrackingEnabled(enable, animateDuration, 0.0f);
    }

    public void setMyLocationTrackingEnabled(boolean enable, final int animateDuration, final float zoom_fixed) {
        // Each location recentres the camera; zoom_fixed 0.0f keeps the current zoom and any other
        // value zooms to it. Unlike the custom marker, nothing moves until the first broadcast.
        if (enable) {
            onMyLocationTrackingListener = new GoogleMap.OnMyLocationChangeListener() {

                private Location lastLocation;

                @Override
                public void onMyLocationChange(Location location) {
                    float distance;
                    // Example: the first location finds lastLocation null and moves instantly; a
                    // later 30 m step animates over animateDuration ms when 30 is below
                    // MAX_METERS_TO_ANIMATE.
                    if (lastLocation == null) {
                        distance = Constants.MAX_METERS_TO_ANIMATE;
                    } else {
                        distance = lastLocation.distanceTo(location);
                    }
                    lastLocation = location;
                    LatLng position = QMapUtils.getLatLngFromLocation(location);
                    CameraUpdate opt;
                    if (zoom_fixed == 0.0f) {
                        opt = CameraUpdateFactory.newLatLng(position);
                    } else {
                        opt = CameraUpdateFactory.newLatLngZoom(position, zoom_fixed);
                    }
                    if (distance < Constants.MAX_METERS_TO_ANIMATE) {
                        getExtendedMap().animateCamera(opt, animateDuration, null);
                    } else {
                        getExtendedMap().moveCamera(opt);
                    }
                }
            };
        } else {
            onMyLocationTrackingListener = null;
        }
    }

    /**
     * Methods for set listeners ------------------------------------------------
     */

    public void setOnCameraChangeListener(GoogleMap.OnCameraChangeListener onCameraChangeListener) {
        // Setters only store the listener; the callbacks installed in initListenerMap read it on
        // each event.
        this.onCameraChangeListener = onCameraChangeListener;
    }

    public void setOnInfoWindowClickListener(
            GoogleMap.OnInfoWindowClickListener onInfoWindowClickListener) {
        this.onInfoWindowClickListener = onInfoWindowClickListener;
    }

    public void setOnMapClickListener(GoogleMap.OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    public void setOnMapLongClickListener(GoogleMap.OnMapLongClickListener onMapLongClickListener) {
        this.onMapLongClickListener = onMapLongClickListener;
    }

    /**
     * Called for every non-cluster click except on the location marker, including markers without
     * MarkerData.
     */
    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener onMarkerClickListener) {
        this.onMarkerClickListener = onMarkerClickListener;
    }

    /**
     * Receives the clicked and previously selected POIs; its return value becomes the result of
     * the click.
     */
    public void setOnExtendedMarkerClickListener(OnExtendedMarkerClickListener onExtendedMarkerClickListener) {
        this.onExtendedMarkerClickListener = onExtendedMarkerClickListener;
    }

    /**
     * Called after the plain map click listener and before the selection is cleared.
     */
    public void setOnExtendedMapClickListener(OnExtendedMapClickListener onExtendedMapClickListener) {
        this.onExtendedMapClickListener = onExtendedMapClickListener;
    }

    protected void setOnMarkerDragListener(GoogleMap.OnMarkerDragListener onMarkerDragListener) {
        this.onMarkerDragListener = onMarkerDragListener;
    }

    protected void setOnMyLocationButtonClickListener(GoogleMap.OnMyLocationButtonClickListener onMyLocationButtonClickListener) {
        this.onMyLocationButtonClickListener = onMyLocationButtonClickListener;
    }

    protected void setOnMyLocationChangeListener(GoogleMap.OnMyLocationChangeListener onMyLocationChangeListener) {
        this.onMyLocationChangeListener = onMyLocationChangeListener;
    }

    /**
     * Methods for goto location ------------------------------------------------
     */

    public void setPositionWithRange(final LatLng center, final float range, final GoogleMap.OnMapLoadedCallback callback) {
        // Fits the camera to bounds of the given range around center, with padding 0.
        // newLatLngBounds needs a laid-out map, so before the first load the move waits for the
        // map-loaded callback.
        GoogleMap.OnMapLoadedCallback listener = new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mIsMapLoaded = true;
                LatLngBounds bounds = BoundsUtils.createBoundsWithCenterAndLatLngDistance(center, range);
                getExtendedMap().moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        };
        if (mIsMapLoaded) {
            listener.onMapLoaded();
        } else {
            getExtendedMap().setOnMapLoadedCallback(listener);
        }
    }

    /**
     * Methods for markers ------------------------------------------------------
     */

    public void interruptCurrentMarkerAnimation() {
        // The marker stays wherever the last executed frame put it.
        if (mMarkerAnimationRoutine != null)
            mHandler.removeCallbacks(mMarkerAnimationRoutine);
    }

    /**
     * markerAnimation
     */
    public void animateMarker(final Marker marker, final LatLng toPosition, final boolean hideMarker, final int duration) {
        // Moves the marker linearly from its current position to toPosition over duration ms,
        // posting a frame to mHandler every frameRate ms. Example: duration 1000 and 250 ms
        // elapsed give t = 0.25, a quarter of the way. When t reaches 1 the marker is shown, or
        // hidden if hideMarker is set.
        interruptCurrentMarkerAnimation();
        if (marker != null) {
            final long start = SystemClock.uptimeMillis();
            Projection proj = getExtendedMap().getProjection();
            // The start point is the marker's position taken through the current projection's
            // screen coordinates and back.
            final Point startPoint = proj.toScreenLocation(marker.getPosition());
            final LatLng startLatLng = proj.fromScreenLocation(startPoint);
            final Interpolator interpolator = new LinearInterpolator();
            final long frameRate = QMapConfiguration.getMyLocationCustomMarkerFrameRate();
            mMarkerAnimationRoutine = new Runnable() {
                @Override
                public void run() {
                    long elapsed = SystemClock.uptimeMillis() - start;
                    float t = interpolator.getInterpolation(Math.min(1f, (float) elapsed / duration));
                    double lat = t * toPosition.latitude + (1 - t) * startLatLng.latitude;
                    double lng = t * toPosition.longitude + (1 - t) * startLatLng.longitude;
                    marker.setPosition(new LatLng(lat, lng));
                    if (t < 1.0) {
                        // Post again after one frame.
                        mHandler.postDelayed(this, frameRate);
                    } else {
                        marker.setVisible(!hideMarker);
                    }
                }
            };
            mHandler.post(mMarkerAnimationRoutine);
        }
    }

    public Marker getCurrentSelectedMarker() {
        return mSelectedMarker;
    }

    public boolean isMarkerSelected(POI poi) {
        // Compares the selected marker's indexed POI with poi using equals; false when nothing is
        // selected or the selected marker is not in the index.
        boolean result = false;
        if (getCurrentSelectedMarker() != null) {
            POI selectedPOI = getPOIByMarker(getCurrentSelectedMarker());
            if (selectedPOI != null) {
                result = selectedPOI.equals(poi);
            }
        }
        return result;
    }

    public Marker getMarkerByPOI(POI poi) {
        // Both lookups return null for null input or when the index has no entry.
        return poi == null ? null : mPOIBiMap.getKey(poi);
    }

    public POI getPOIByMarker(Marker marker) {
        return marker == null ? null : mPOIBiMap.get(marker);
    }

    public synchronized void selectMarker(Marker marker) {
        // Restores the normal icon on the old selection and sets the selected icon on the new one;
        // each POI comes from the index, or from MarkerData for a marker not yet indexed. A null
        // marker just clears the selection, and the info window is not opened here.
        if (mSelectedMarker != null) {
            POI poiPrevious = mPOIBiMap.get(mSelectedMarker);
            if (poiPrevious == null && mSelectedMarker.getData() != null) {
                poiPrevious = MarkerData.class.cast(mSelectedMarker.getData()).poi;
            }
            BitmapDescriptor customMarkerIconBitmapDescriptor = getCustomMarkerIconBitmapDescriptor(poiPrevious);
            if (customMarkerIconBitmapDescriptor != null) {
                mSelectedMarker.setIcon(customMarkerIconBitmapDescriptor);
            }
        }
        if (marker != null) {
            POI poi = mPOIBiMap.get(marker);
            if (poi == null && marker.getData() != null) {
                poi = MarkerData.class.cast(marker.getData()).poi;
            }
            BitmapDescriptor customMarkerSelectedIconBitmapDescriptor = getCustomMarkerSelectedIconBitmapDescriptor(poi);
            if (customMarkerSelectedIconBitmapDescriptor != null) {
                marker.setIcon(customMarkerSelectedIconBitmapDescriptor);
            }
        }
        mSelectedMarker = marker;
        // Forces getInfoContents to build the view for the new selection.
        mInfoWindowView = null;
    }

    public synchronized void selectMarkerByPOI(POI poi) {
        // A POI with no marker passes null, which clears the selection.
        selectMarker(getMarkerByPOI(poi));
    }

    public synchronized void deselectMarker(Marker marker) {
        // Only the icon is reset; mSelectedMarker is not changed, which deselectCurrentMarker
        // handles.
        if (marker == null) {
            return;
        }
        POI poi = getPOIByMarker(marker);
        if (poi == null && marker.getData() != null) {
            poi = MarkerData.class.cast(marker.getData()).poi;
        }
        BitmapDescriptor customMarkerIconBitmapDescriptor = getCustomMarkerIconBitmapDescriptor(poi);
        if (customMarkerIconBitmapDescriptor != null) {
            marker.setIcon(customMarkerIconBitmapDescriptor);
        }
    }

    public synchronized void deselectMarkerByPOI(POI poi) {
        deselectMarker(getMarkerByPOI(poi));
    }

    public synchronized void deselectCurrentMarker() {
        if (mSelectedMarker != null) {
            // The field is cleared before the icon is reset, so code reacting to the icon change
            // sees no selection.
            Marker tmp = mSelectedMarker;
            mSelectedMarker = null;
            deselectMarker(tmp);
        }
    }

    public void moveToMarker(Marker marker) {
        // Resolves the marker to its POI, so the camera centres on the POI's position; zoom is
        // unchanged.
        moveToMarkerByPOI(getPOIByMarker(marker));
    }

    public void moveToMarkerByPOI(POI poi) {
        LatLng position = QMapUtils.getLatLngFromPOI(poi);
        getExtendedMap().moveCamera(CameraUpdateFactory.newLatLng(position));
    }

    public void clickMarker(Marker marker) {
        // Runs the same path as a user click, including cluster zoom, selection and listeners; the
        // result is discarded.
        mInternalOnMarkerClickListener.onMarkerClick(marker);
    }

    public void clickMarkerByPOI(POI poi) {
        mInternalOnMarkerClickListener.onMarkerClick(getMarkerByPOI(poi));
    }

    public synchronized void refreshMarkers(List<POI> poiList) {
        // Old markers go at once, while new ones appear only when their posted runnables run on
        // mHandler.
        flushMarkers();
        addMarkers(poiList);
    }

    public synchronized void refreshMarkers(List<POI> poiList, int clusterGroup) {
        // Only markers whose original group matches are replaced.
        flushMarkers(clusterGroup);
        addMarkers(poiList, clusterGroup);
    }

    public synchronized void updateMarkers(List<POI> poiList, int clusterGroup) {
        // Diffs by POI equality within one group. Example: group 1 holds A and B and poiList is
        // [B, C]; C is queued, B is kept, and A is removed.
        List<POI> actualPOIList = mPOIBiMap.getPOIByClusterGroup(clusterGroup);
        for (POI p : poiList) {
            if (mPOIBiMap.getKey(p) == null) {
                addMarker(p, clusterGroup);
            } else {
                actualPOIList.remove(p);
            }
        }
        removeMarkers(actualPOIList);
    }

    public synchronized void flushMarkers() {
        clearMarkers(mPOIBiMap);
    }

    public synchronized void flushMarkers(int clusterGroup) {
        clearMarkers(mPOIBiMap, clusterGroup);
    }

    public synchronized void addMarkers(List<POI> poiList) {
        // Group 0 is the default cluster group.
        addMarkers(poiList, 0);
    }

    public synchronized void addMarkers(List<POI> poiList, int clusterGroup) {
        if (poiList != null) {
            for (POI poi : poiList) {
                addMarker(poi, clusterGroup);
            }
        }
    }

    public synchronized void addMarker(POI poi) {
        addMarker(poi, 0);
    }


    public synchronized void addMarker(final POI poi, final int clusterGroup) {
        // The position is taken now, but the marker is created later on mHandler.
        final LatLng latLng = QMapUtils.getLatLngFromPOI(poi);
        if (poi == null) {
            Utils.d("_MAP", "An error occurred: null poi passed to addMarker method");
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the handler because an earlier queued call for the same POI
                    // may have run in between; this keeps one marker per POI.
                    if (mPOIBiMap.getKey(poi) == null) {
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLng);
                        final BitmapDescriptor customMarkerBitmapDescriptor;
                        // The selected icon is used when the POI equals the POI of the currently
                        // selected marker.
                        if (mSelectedMarker != null && mSelectedMarker.getData() != null
                                && poi.equals(MarkerData.class.cast(mSelectedMarker.getData()).poi)) {
                            customMarkerBitmapDescriptor = getCustomMarkerSelectedIconBitmapDescriptor(poi);
                        } else {
                            customMarkerBitmapDescriptor = getCustomMarkerIconBitmapDescriptor(poi);
                        }
                        if (customMarkerBitmapDescriptor != null) {
                            options.icon(customMarkerBitmapDescriptor);
                        }
                        final Marker marker = getExtendedMap().addMarker(options);
                        //Setting visibility for single markers
                        //NB: setVisible is set as the root of the custom click visibility and from min zoom visibility
                        marker.setVisible(isPOIEnabled(poi, mCurrentZoom));
                        marker.setClusterGroup(clusterGroup);
                        // The group is kept in MarkerData so customizeClustering and clearMarkers
                        // can use it after the live group is set to -1.
                        marker.setData(new MarkerData(poi, clusterGroup));
                        mPOIBiMap.put(marker, poi);
                    }
                }
            });
        }
    }

    /**
     * Attached to each marker created by addMarker; click handling and selection read the POI from
     * it without the index.
     */
    public static class MarkerData implements Serializable {
        private static final long serialVersionUID = -2367475262168933820L;
        public final POI poi;
        public final int clusterGroupOriginal;

        public MarkerData(POI poi, int clusterGroupOriginal) {
            this.poi = poi;
            this.clusterGroupOriginal = clusterGroupOriginal;
        }

        @Override
        public String toString() {
            return "MarkerData{" +
                    "poi=" + poi +
                    ", clusterGroupOriginal=" + clusterGroupOriginal +
                    '}';
        }
    }

    public synchronized void removeMarkers(List<POI> poiList) {
        // POIs without a marker are skipped by removeMarker.
        for (POI poi : poiList) {
            removeMarker(poi);
        }
    }

    public synchronized void removeMarker(POI poi) {
        Marker m = mPOIBiMap.getKey(poi);
        if (m != null) {
            // Dropping the selection keeps later selectMarker calls from touching a removed
            // marker.
            if (m.equals(mSelectedMarker)) {
                mSelectedMarker = null;
            }
            mPOIBiMap.removeKey(m);
            m.remove();
        }
    }

    private synchronized void clearMarkers(POIBiMapUtil bimap) {
        // Removes every managed marker and empties the index; runnables still queued on mHandler
        // add their markers afterwards.
        mSelectedMarker = null;
        for (Marker m : bimap.getMap().keySet()) {
            m.remove();
        }
        bimap.clear();
    }

    private synchronized void clearMarkers(POIBiMapUtil bimap, int clusterGroup) {
        // The key-set iterator allows removing entries during the loop.
        Iterator<Marker> iter = bimap.getMap().keySet().iterator();
        while (iter.hasNext()) {
            Marker marker = iter.next();
            // The original group, since customizeClustering sets the live group to -1 at zoom 16+.
            if (MarkerData.class.cast(marker.getData()).clusterGroupOriginal == clusterGroup) {
                if (marker.equals(mSelectedMarker)) {
                    mSelectedMarker = null;
                }
                marker.remove();
                // Removing through the iterator leaves the reverse index, so drop the POI there too.
                bimap.getInverse().remove(bimap.get(marker));
                iter.remove();
            }
        }
    }

    /**
     * Picks which of the parent's tile providers backs the base overlay.
     */
    public enum CACHE {NO, DISK, MEMORY}
    /**
     * Other methods -----------------------------------------------------------
     */

    private void clearTileMap() {
        // Hides the overlay; it stays on the map so it could be shown again.
        clearTile(mOsmOverlay);
    }

    private void clearTileTraffic() {
        clearTile(mTrafficOverlay);
    }

    private void clearTile(TileOverlay tileOverlay) {
        if (tileOverlay != null) {
            tileOverlay.setVisible(false);
        }
    }

    private void refreshTileTraffic() {
        // The first call adds the traffic overlay; later calls show it again and clear its tile
        // cache so the tiles are fetched again.
        if (mTrafficOverlay == null) {
            mTrafficOverlay = getExtendedMap().addTileOverlay(new TileOverlayOptions().tileProvider(mTrafficTileProvider));
        } else {
            refreshTile(mTrafficOverlay);
        }
    }

    private void refreshTile(TileOverlay tileOverlay) {
        if (tileOverlay != null) {
            tileOverlay.setVisible(true);
            tileOverlay.clearTileCache();
        }
    }

    protected synchronized boolean isPOIEnabled(POI poi, float zoom) {
        // Example: disabled set {"bus"}, min zooms {"train": 14}, zoom 13; bus markers are off,
        // train markers stay off until zoom 14, other types are on, and adding ALL_POI_DISABLED
        // turns all off.
        return !mDisabledPOITypesList.contains(ALL_POI_DISABLED) && !mDisabledPOITypesList.contains(poi.getType()) && isPOIEnabledByZoom(poi, zoom);
    }

    private synchronized boolean isPOIEnabledByZoom(POI poi, float zoom) {
        // The int limit is compared with a float zoom, so 13.5 with a limit of 14 gives false.
        Integer minZoom = mPOIType2MinZoomMap.get(poi.getType());
        return minZoom == null || minZoom <= zoom;
    }

    /**
     * One entry for the varargs setMarkersVisibilityByPOIType.
     */
    public static class MarkerVisibility {
        final public boolean visible;
        final public String poiType;

        public MarkerVisibility(String poiType, boolean visibile) {
            this.visible = visibile;
            this.poiType = poiType;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("MarkerVisibility{");
            sb.append("poiType='").append(poiType).append('\'');
            sb.append(", visible=").append(visible);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One entry for the varargs setMarkersVisibilityByZoom; a minZoom of 0 or less clears the
     * type's limit.
     */
    public static class MarkerMinZoom {
        final public String poiType;
        final public int minZoom;

        public MarkerMinZoom(String poiType, int minZoom) {
            this.poiType = poiType;
            this.minZoom = minZoom;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("MarkerMinZoom{");
            sb.append("poiType='").append(poiType).append('\'');
            sb.append(", minZoom=").append(minZoom);
            sb.append('}');
            return sb.toString();
        }
    }
}
