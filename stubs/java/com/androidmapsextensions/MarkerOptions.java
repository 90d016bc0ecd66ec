// Stand-in for android-maps-extensions' MarkerOptions (com.androidmapsextensions): how GoogleMap.addMarker
// builds a marker.
package com.androidmapsextensions;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

/**
 * Keeps position, icon, anchor and cluster group only; the library's also takes title and snippet.
 */
public class MarkerOptions {

    LatLng mPosition;
    /** Null: the map's default marker image. */
    BitmapDescriptor mIcon;
    /** The point of the image placed at the position, as fractions of its width and height. */
    float mAnchorU = 0.5f;
    float mAnchorV = 1f;
    int mClusterGroup;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
        return this;
    }

    public MarkerOptions clusterGroup(int clusterGroup) {
        mClusterGroup = clusterGroup;
        return this;
    }
}
