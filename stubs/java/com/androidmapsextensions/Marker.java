// Stand-in for android-maps-extensions' Marker (com.androidmapsextensions): a marker of the in-memory map.
// Markers are never clustered, so none is a cluster.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class Marker {

    private final GoogleMap mMap;
    private LatLng mPosition;
    BitmapDescriptor mIcon;
    final float mAnchorU;
    final float mAnchorV;
    private boolean mVisible = true;
    private int mClusterGroup;
    private Object mData;

    Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mAnchorU = options.mAnchorU;
        mAnchorV = options.mAnchorV;
        mClusterGroup = options.mClusterGroup;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMap.invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMap.invalidate();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mMap.invalidate();
    }

    public int getClusterGroup() {
        return mClusterGroup;
    }

    public void setClusterGroup(int clusterGroup) {
        mClusterGroup = clusterGroup;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public boolean isCluster() {
        return false;
    }

    /**
     * The markers a cluster stands for; null, as no marker is a cluster.
     */
    public List<Marker> getMarkers() {
        return null;
    }

    /**
     * The map shows no info windows.
     */
    public boolean isInfoWindowShown() {
        return false;
    }

    public void remove() {
        mMap.mMarkers.remove(this);
        mMap.invalidate();
    }
}
