// Stand-in for android-maps-extensions' GoogleMap (com.androidmapsextensions): a plain in-memory map holding
// markers, polylines, polygons and tile overlays, drawn by its MapView (no tiles are fetched or drawn).
// Camera moves apply at once; the camera-change listener is called for each move (and when the view gets
// its size) on the main looper, with the camera as it then is. A tap on the view reaches the marker-click
// listener for the topmost visible marker drawn under it, else the map-click listener. Markers are never
// clustered: each marker shows on its own.
package com.androidmapsextensions;

import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap extends com.google.android.gms.maps.GoogleMap {

    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final MapView mView;
    final List<Marker> mMarkers = new ArrayList<>();
    final List<Shape> mShapes = new ArrayList<>();
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapLoadedCallback mOnMapLoadedCallback;

    GoogleMap(MapView view) {
        super(view);
        mView = view;
        view.mMap = this;
    }

    void invalidate() {
        mView.invalidate();
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        super.moveCamera(update);
        postCameraChange();
    }

    /**
     * Moves at once, like moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Moves at once, like moveCamera, then calls the callback's onFinish.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    private void postCameraChange() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnCameraChangeListener != null) {
                    mOnCameraChangeListener.onCameraChange(getCameraPosition());
                }
            }
        });
    }

    /**
     * Called by the view when it gets a new size: the visible region changed, and the first size means
     * the map is loaded.
     */
    void onSizeChanged() {
        postCameraChange();
        postMapLoaded();
    }

    private void postMapLoaded() {
        final OnMapLoadedCallback callback = mOnMapLoadedCallback;
        if (callback != null) {
            mOnMapLoadedCallback = null;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /**
     * Without a listener, or when it returns false, the camera centres on the marker, as the real map
     * does (it shows no info window).
     */
    void onMarkerTap(Marker marker) {
        if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    void onMapTap(Point point) {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        invalidate();
        return marker;
    }

    /**
     * All markers, in the order they were added (later ones are drawn on top).
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(this, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    private <T extends Shape> T add(T shape) {
        mShapes.add(shape);
        invalidate();
        return shape;
    }

    public List<Polyline> getPolylines() {
        return shapes(Polyline.class);
    }

    public List<Polygon> getPolygons() {
        return shapes(Polygon.class);
    }

    private <T extends Shape> List<T> shapes(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Shape shape : mShapes) {
            if (type.isInstance(shape)) {
                result.add(type.cast(shape));
            }
        }
        return result;
    }

    /**
     * The options are ignored, and the overlay is neither kept nor drawn, whereas the real map
     * adds the overlay they describe.
     */
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay();
    }

    /**
     * Called with the first view size; at once (posted) when the view already has one.
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
        if (mView.getWidth() > 0 && mView.getHeight() > 0) {
            postMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    /**
     * Accepted; markers are not clustered.
     */
    public void setClustering(ClusteringSettings clusteringSettings) {
    }

    /**
     * Accepted; the map shows no my-location layer.
     */
    public void setLocationSource(LocationSource source) {
    }

    /**
     * Accepted; the map draws no base map of any type.
     */
    public void setMapType(int type) {
    }

    /**
     * Accepted; the map shows no info windows.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    /**
     * Accepted; the map shows no info windows.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    /**
     * Accepted; markers cannot be dragged.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /**
     * Accepted; the map has no long-press gesture.
     */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    /**
     * Accepted; the map shows no my-location button.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    /**
     * Accepted; the map shows no my-location layer.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    }

    public interface CancelableCallback {
        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
