/*
 * Extends QMapFragment to draw destination markers, routes and polylines on the extended map and
 * to pick marker icons by POI type. A large-marker flag, put in the arguments by newInstance and
 * read in onCreate, decides whether the icon callbacks return big or small drawables. Paths and
 * polylines added with a non-empty tag are stored as PathStructure entries in
 * mTag2PathStructureMap so removePath or removePolyline can take them off the map later.
 * Destination markers are added through mHandler under a lock on the extended map, while paths and
 * polylines are added directly on the calling thread.
 */
package it.obtazo.fragment.base;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidmapsextensions.ClusterOptionsProvider;
import com.androidmapsextensions.Marker;
import com.androidmapsextensions.MarkerOptions;
import com.androidmapsextensions.Polyline;
import com.androidmapsextensions.PolylineOptions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import it.obtazo.R;
import it.obtazo.internal.constants.C;
import it.obtazo.internal.model.IconResource;
import it.obtazo.utils.AlertIconUtils;
import it.obtazo.utils.POIIconUtils;
import it.open.androidlab.ui.util.Typefaces;
import it.open.androidlab.util.ListUtils;
import it.open.androidlab.util.Utils;
import it.openreply.qmaplibrary.ClusterOptionsProviderImpl;
import it.openreply.qmaplibrary.QMapApplication;
import it.openreply.qmaplibrary.QMapFragment;
import it.openreply.qmaplibrary.net.model.Destination;
import it.openreply.qmaplibrary.net.model.LocalPOIBean;
import it.openreply.qmaplibrary.net.model.abstracts.POI;
import it.openreply.qmaplibrary.utils.QMapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LorraVioMapFragment extends QMapFragment {
    public static final String TAG = LorraVioMapFragment.class.getSimpleName();
    /**
     * Read once at class load through the application context, so QMapApplication.context() must
     * already be set; it is negated to become the vertical offset of cluster text.
     */
    private static final int MARKER_CLUSTER_VERTICAL_ADJUSTEMENT = QMapApplication.context().getResources().getDimensionPixelSize(R.dimen.marker_cluster_vertical_adjustement);

    private boolean mIsLargeMarkerEnabled;
    /**
     * Created in onCreate, so tag-based calls before then throw. Path and polyline tags share this
     * map: reusing a tag replaces the entry, leaving the earlier objects drawn but unreachable by
     * tag, and removal never deletes an entry.
     */
    protected Map<String, PathStructure> mTag2PathStructureMap;

    protected static final String BUNDLE_IS_LARGE_MARKER_ENABLED = "bundle_is_large_marker_enabled";

    /**
     * Defaults to large markers. Fragment transactions run later, so the returned fragment has no
     * view or map yet; commitAllowingStateLoss lets this run even after state has been saved.
     */
    public static LorraVioMapFragment addTo(FragmentManager fm, int containerResId) {
        LorraVioMapFragment mapFrag = newInstance(true);
        fm.beginTransaction().replace(containerResId, mapFrag).commitAllowingStateLoss();
        return mapFrag;
    }

    public static LorraVioMapFragment addTo(FragmentManager fm, int containerResId, boolean isLargeMarkerEnabled) {
        LorraVioMapFragment mapFrag = newInstance(isLargeMarkerEnabled);
        fm.beginTransaction().replace(containerResId, mapFrag).commitAllowingStateLoss();
        return mapFrag;
    }

    public static LorraVioMapFragment newInstance(boolean isLargeMarkerEnabled) {
        LorraVioMapFragment frag = new LorraVioMapFragment();
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_IS_LARGE_MARKER_ENABLED, isLargeMarkerEnabled);
        frag.setArguments(args);
        return frag;
    }


//---------------------------------------------------------------------------------------------------------------------------
// android overrides -
//---------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments and falls back to large markers,
        // matching addTo's default.
        if (getArguments() != null) {
            mIsLargeMarkerEnabled = getArguments().getBoolean(BUNDLE_IS_LARGE_MARKER_ENABLED);
        } else {
            mIsLargeMarkerEnabled = true;//safe as default
        }
        mTag2PathStructureMap = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Map UI settings are changed only after super.onCreateView returns; zoom buttons, the
        // my-location button and the map toolbar are disabled.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setMapOverlay(QMapFragment.CACHE.DISK);
        getExtendedMap().getUiSettings().setZoomControlsEnabled(false);//removes the zoom buttons
        getExtendedMap().getUiSettings().setMyLocationButtonEnabled(false);
        getExtendedMap().getUiSettings().setMapToolbarEnabled(false);
        return v;
    }



//---------------------------------------------------------------------------------------------------------------------------
// qmap api -
//---------------------------------------------------------------------------------------------------------------------------

    public void addDestinationMarker(final Destination destination) {
        // The destination becomes a LocalPOIBean of type C.POI_TYPE_CUSTOM_POSITION with its
        // display name as both title and subtitle, so its icon is chosen by
        // getCustomMarkerIconBitmapDescriptor like any other POI.
        final LatLng latLng = QMapUtils.getLatLngFromDestination(destination);
        final LocalPOIBean localPOI = new LocalPOIBean(latLng);
        localPOI.setType(C.POI_TYPE_CUSTOM_POSITION);
        localPOI.setTitle(destination.getDisplayName());
        localPOI.setSubTitle(destination.getDisplayName());

        // The marker is added only when mHandler runs this Runnable, so the method returns before
        // it exists; the lock serialises the block with other code synchronising on the same map
        // object.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //adds the default marker
                synchronized (getExtendedMap()) {
                    MarkerOptions options = new MarkerOptions();
                    options.position(latLng);

                    BitmapDescriptor markerIcon = getCustomMarkerIconBitmapDescriptor(localPOI);
                    if (markerIcon != null) {
                        options.icon(markerIcon);
                    }
                    Marker marker = getExtendedMap().addMarker(options);
                    // Cluster group -1 keeps the marker out of clustering in
                    // android-maps-extensions; a null icon above leaves the map's default marker.
                    marker.setClusterGroup(-1);
                    marker.setData(new QMapFragment.MarkerData(localPOI, -1));
                }
            }
        });
    }

    public void addDestinationMarkers(List<Destination> destinations) {
        for (Destination destination : destinations) {
            addDestinationMarker(destination);
        }
    }
    
    public void addPath(List<LatLng> pointList) {
    	addPath(pointList, null);
    }

    public void addPath(List<LatLng> pointList, String tag) {
        // A null or empty list only logs; nothing is drawn or stored. With a single point the
        // start and end markers share that position.
        if (pointList != null && pointList.size() > 0) {
        	// Drawn with addPolyline's defaults and no tag, so the lines are stored only in the
        	// PathStructure built below, and only when this call has a tag.
        	List<Polyline> polylineList = addPolyline(pointList);
            //add waypoints at origin and end of polyline
            MarkerOptions startPointMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_percorso_inizio_2_percorsi)).position(pointList.get(0)).anchor(0.5f, 0.5f);
            Marker startMarker = getExtendedMap().addMarker(startPointMarker);
            // Both end markers are centred on their point by the 0.5, 0.5 anchor and kept out of
            // clustering by group -1.
            startMarker.setClusterGroup(-1);
            MarkerOptions endPointMarker = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.mark_percorso_fine_2_percorsi)).position(pointList.get(pointList.size() - 1)).anchor(0.5f, 0.5f);
            Marker endMarker = getExtendedMap().addMarker(endPointMarker);
            endMarker.setClusterGroup(-1);
            if (!StringUtils.isEmpty(tag)) {
                List<Marker> markerList = new ArrayList<>(2);
                markerList.add(startMarker);
                markerList.add(endMarker);
                mTag2PathStructureMap.put(tag, new PathStructure(polylineList, markerList));
            }
        } else {
            Log.d(TAG, "The polyline couldn't be created because there are no positions");
        }
    }
    
    public void removePath(String tag) {
    	// An unknown tag is ignored; a tag stored by addPolyline works here too, since both use
    	// the same map.
    	PathStructure pathStructure = mTag2PathStructureMap.get(tag);
    	if (pathStructure != null) {
    		pathStructure.remove();
    	}
    }

//---------------------------------------------------------------------------------------------------------------------------
// others public methods -
//---------------------------------------------------------------------------------------------------------------------------

    public List<Polyline> addPolyline(List<LatLng> points) {
        return addPolyline(points, null);
    }

    public List<Polyline> addPolyline(List<LatLng> points, String tag) {
        return addPolyline(points, tag, R.color.main_color_blue);
    }

    public List<Polyline> addPolyline(List<LatLng> points, String tag, int colorResId) {
    	// Zero border colour and widths select the defaults below: no border line and a
    	// default-width front line, with z-index 1000 placing the front line at 1001.
    	return addPolyline(points, tag, colorResId, 0, 0, 0, 1000);
    }

    public List<Polyline> addPolyline(List<LatLng> points, String tag, int colorResId, int colorBorderResId, int lineWidthResId, int borderWidthBorderResId, int zIndex) {
        PolylineOptions frontPolylineOpt = new PolylineOptions().addAll(points).color(getActivity().getResources().getColor(colorResId));
        //width in pixels
        frontPolylineOpt.width(lineWidthResId <= 0 ? Utils.dip2pixel(getActivity(), 4f) : getResources().getDimensionPixelSize(lineWidthResId));
        // A width resource id of zero or less selects Utils.dip2pixel of 4 instead of a dimension.
        // The front line sits one z-level above the border so the border shows only as an outline.
        Polyline secondPolyline = getExtendedMap().addPolyline(frontPolylineOpt);
        secondPolyline.setZIndex(zIndex + 1);
        Polyline firstPolyline = null;
        // A border is drawn only for a positive colour id. Its width is the front width plus
        // Utils.dip2pixel of 2, or plus twice the border dimension, so it shows by half that
        // amount on each side: if dip2pixel returns 8 for 4 and 4 for 2, the border is 12 pixels
        // wide, 2 on each side.
        if (colorBorderResId > 0) {
        	PolylineOptions backPolylineOpt = new PolylineOptions().addAll(points).color(getActivity().getResources().getColor(colorBorderResId));
        	float width = frontPolylineOpt.getWidth();
        	backPolylineOpt.width(width + (borderWidthBorderResId <= 0 ? Utils.dip2pixel(getActivity(), 2f) : getResources().getDimensionPixelSize(borderWidthBorderResId) * 2)); //+ border size
        	firstPolyline = getExtendedMap().addPolyline(backPolylineOpt);
        	firstPolyline.setZIndex(zIndex); //back of front
        }
        
        // Holds the border first when present, then the front line; a tagged polyline is stored
        // without markers.
        List<Polyline> polylineList = new LinkedList<>();
        if (firstPolyline != null) {
        	polylineList.add(firstPolyline);
        }
        polylineList.add(secondPolyline);
        if (!StringUtils.isEmpty(tag)) {
            mTag2PathStructureMap.put(tag, new PathStructure(polylineList, null));
        }
        return polylineList;
    }

    public void removePolyline(String tag) {
    	PathStructure pathStructure = mTag2PathStructureMap.get(tag);
    	if (pathStructure != null) {
    		pathStructure.remove();
    	}
    }


//---------------------------------------------------------------------------------------------------------------------------
// overrides -
//---------------------------------------------------------------------------------------------------------------------------

    @Override
    protected ClusterOptionsProvider getClusterOptionsProvider() {
        //setting the cluster icons and text
        int[] clusterIconsArray = {R.drawable.co0_marker_34};// cluster images
        int[] clusterCountDistincts = {Integer.MAX_VALUE};

        return new ClusterOptionsProviderImpl(getResources(), new ClusterOptionsProviderImpl.ClusterUIOptions(
                clusterIconsArray,
                clusterCountDistincts,
                getResources().getColor(R.color.marker_cluster_text),
                Paint.Align.CENTER,
                R.dimen.map_cluster_text_size,
                -MARKER_CLUSTER_VERTICAL_ADJUSTEMENT,
                Typefaces.get(getActivity(), "font/helvetica-neue-medium.ttf")

        ));
    }

    @Override
    public BitmapDescriptor getCustomMarkerIconBitmapDescriptor(POI poi) {
        BitmapDescriptor bitmapDescriptor;
        if (poi == null) {
            bitmapDescriptor = null;
        } else {
            if ("alert".equals(poi.getType())) {
                final BitmapDescriptor alertIcon = AlertIconUtils.getAlertIconBitmapDescriptorBySpeed(getActivity(), poi, mIsLargeMarkerEnabled, false);
                if (alertIcon != null) {
                    return alertIcon;
                }
            }
            IconResource iconResource = POIIconUtils.getPOIIconResource(poi);
            if (iconResource == null) {
                bitmapDescriptor = null;
            } else {
                int resId;
                if (mIsLargeMarkerEnabled) {
                    resId = iconResource.bigResId;
                } else {
                    resId = iconResource.smallResId;
                }
                if (resId == 0) {
                    bitmapDescriptor = null;
                } else {
                    bitmapDescriptor = POIIconUtils.extractBitmapDescriptor(resId);
                }
            }
        }
        return bitmapDescriptor;
    }

    @Override
    public BitmapDescriptor getCustomMarkerSelectedIconBitmapDescriptor(POI poi) {
        BitmapDescriptor bitmapDescriptor;
        if (poi == null) {
            bitmapDescriptor = null;
        } else {
            if ("alert".equals(poi.getType())) {
                final BitmapDescriptor alertIcon = AlertIconUtils.getAlertIconBitmapDescriptorBySpeed(getActivity(), poi, mIsLargeMarkerEnabled, true);
                if (alertIcon != null) {
                    return alertIcon;
                }
            }
            IconResource iconResource = POIIconUtils.getPOIIconResource(poi);
            if (iconResource == null) {
                bitmapDescriptor = null;
            } else {
                int resId;
                if (mIsLargeMarkerEnabled) {
                    resId = iconResource.bigSelectedResId;
                } else {
                    resId = iconResource.smallSelectedResId;
                }
                bitmapDescriptor = POIIconUtils.extractBitmapDescriptor(resId);
            }
        }
        return bitmapDescriptor;
    }

    
    /**
     * Groups the map objects drawn for one tag; either list may be null or empty, and both methods
     * skip such lists.
     */
    public static class PathStructure {
        public final List<Polyline> polylineList;
        public final List<Marker> markerList;

        public PathStructure(List<Polyline> polylineList, List<Marker> markerList) {
            this.polylineList = polylineList;
            this.markerList = markerList;
        }

        /**
         * Takes each object off the map but keeps the lists and the tag entry, so a second call
         * repeats remove on objects already removed.
         */
        public void remove() {
            if (!ListUtils.isEmpty(polylineList)) {
                for (Polyline p : polylineList) {
                    p.remove();
                }
            }
            if (!ListUtils.isEmpty(markerList)) {
                for (Marker m : markerList) {
                    m.remove();
                }
            }
        }
        
        public void setVisibility(boolean visible) {
        	if (!ListUtils.isEmpty(polylineList)) {
        		for (Polyline p : polylineList) {
        			p.setVisible(visible);
        		}
        	}
        	
        	if (!ListUtils.isEmpty(markerList)) {
                for (Marker m : markerList) {
                	m.setVisible(visible);
                }
            }
        }
        
    }
    
}
