// Stand-in for Google Play services' VisibleRegion (com.google.android.gms.maps.model): what the map view
// shows; the stand-in map is flat and north-up, so the region is the rectangle latLngBounds.
package com.google.android.gms.maps.model;

/**
 * Only latLngBounds is held, while Play services also gives the corner points nearLeft, nearRight,
 * farLeft and farRight.
 */
public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
